package com.pellerio.run.novedad

import com.pellerio.run.novedad.utilsteamselected.DirectLoadStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

    /**
     * Checks the new URLs (skipping the one already shown first), marks each as transformed or not,
     * and asks for confirmation for the ones that could not be loaded.
     */
    private suspend fun TeamSelectedFragment.processNewUrls(scope: CoroutineScope, newUrls: List<String>, teamKey: String) {
        try {
            val currentFirstUrl = if (urls.isNotEmpty()) urls[0] else null
            // Only the first new URL is compared, and it is dropped only when it matches the URL
            // already shown first.
            val filteredUrls = if (newUrls.isNotEmpty() && currentFirstUrl != null && newUrls[0] == currentFirstUrl) {
                newUrls.drop(1)
            } else {
                newUrls
            }

            if (filteredUrls.isEmpty() || isCleaningUp) return

            val failedUrls = mutableListOf<String>()
            val loadedUrls = mutableListOf<String>()

            // Load in parallel
            val deferreds = filteredUrls.map { url ->
                scope.async(Dispatchers.IO) {
                    try {
                        // A task that starts after cleanup has begun skips loading and counts as
                        // failed.
                        if (isCleaningUp) return@async Pair(url, false)

                        val processed = DirectLoadStrategy.tryLoadTransformed(url, teamKey)
                        val ok = processed != null
                        // The bitmap only shows that loading worked, so it is recycled right away.
                        processed?.recycle()

                        Pair(url, ok)
                    } catch (_: Exception) {
                        Pair(url, false)
                    }
                }
            }

            val results = deferreds.awaitAll()
            // Cleanup may have started while the loads ran, so it is checked again before marking.
            if (isCleaningUp) return

            // Mark loaded images
            results.filter { it.second }.forEach { (url, _) ->
                loadedUrls.add(url)
                markItemAsTransformed(url, true)
            }

            // Mark failed images
            results.filter { !it.second }.forEach { (url, _) ->
                failedUrls.add(url)
                markItemAsTransformed(url, false)
            }

            if (failedUrls.isNotEmpty() && !isCleaningUp) {
                withContext(Dispatchers.Main) {
                    // State may change before Main runs this, and isAdded keeps the dialog off a
                    // detached fragment.
                    if (!isCleaningUp && isAdded) {
                        showTransformConfirmationDialog(failedUrls.size, teamKey, failedUrls)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
