package com.pellerio.run.novedad

import com.pellerio.run.novedad.utilsteamselected.DirectLoadStrategy

    /**
     * Load all images in batches without calling purify
     */
    private suspend fun TeamSelectedFragment.loadAllTransformedImages(urls: List<String>, teamKey: String) {
        try {
            // Batches of 5 URLs. A null result means that URL failed to transform.
            DirectLoadStrategy.loadInBatches(urls, teamKey, 5) { results ->
                if (!isCleaningUp) {
                    results.forEach { (url, transformed) ->
                        if (transformed != null) {
                            adapter.updateProcessedBitmap(url, transformed)
                            markItemAsTransformed(url, true)
                        } else {
                            markItemAsTransformed(url, false)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
