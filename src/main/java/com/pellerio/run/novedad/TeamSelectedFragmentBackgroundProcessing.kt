package com.pellerio.run.novedad

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun TeamSelectedFragment.processInBackground(
    scope: CoroutineScope,
    specificUrls: List<String>?,
    onlyMissing: Boolean,
    showLoader: Boolean,
    teamKey: String
) {
    // specificUrls is used as given; otherwise the first entry of urls is skipped and, with
    // onlyMissing, already-transformed items are left out.
    val targetUrls = specificUrls ?: if (onlyMissing) {
        urls.drop(1).filter { !isItemTransformed(it) }
    } else {
        urls.drop(1)
    }

    if (targetUrls.isEmpty()) {
        showLoading(false)
        return
    }

    var allTransformedSuccessfully = true
    var successCount = 0

    try {
        isProcessing3D = true
        if (showLoader) showLoading(true)

        withContext(Dispatchers.Main) {
            if (!isCleaningUp) {
                initializeProcessors()
            }
        }

        for ((index, url) in targetUrls.withIndex()) {
            // Stopping early here is the only thing that clears allTransformedSuccessfully; a
            // failed item is recorded but still lets the run count as complete.
            if (!scope.isActive || !isAdded || context == null || isCleaningUp) {
                allTransformedSuccessfully = false
                break
            }

            updateLoadingMessage("Transforming ${index + 1} from ${targetUrls.size}")
            val result = processAndUploadImage(url, teamKey, index, targetUrls.size)
            if (result) {
                markItemAsTransformed(url, true)
                successCount++
            } else {
                markItemAsTransformed(url, false)
            }

            delay(300L)
        }

        if (allTransformedSuccessfully) {
            if (!isCleaningUp && isAdded) {
                withContext(Dispatchers.Main) {
                    cleanupProcessorsOnly()
                }
            }
            allItemsTransformed = true
        }

    } catch (_: CancellationException) {
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // Runs after cancellation or errors too, so the flag and loader are always reset.
        isProcessing3D = false
        showLoading(false)
    }
}
