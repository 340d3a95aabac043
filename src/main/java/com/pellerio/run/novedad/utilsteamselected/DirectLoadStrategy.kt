/*
 * Loads team bitmaps over HTTP from a URL that TransformedUrlBuilder derives from the original
 * URL, the team key and the CDN base from UniformSpacesManager. tryLoadTransformed makes one
 * request on the IO dispatcher and turns every failure into null. smartCheck wraps a single result
 * in LoadResult. loadInBatches passes groups of results to a callback on the main thread.
 */
package com.pellerio.run.novedad.utilsteamselected

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DirectLoadStrategy {
    
    /**
     * smartCheck sets success to true only together with a non-null bitmap.
     */
    data class LoadResult(
        val success: Boolean,
        val bitmap: Bitmap? = null,
        val shouldStopChecking: Boolean = false
    )
    

    /**
     * Applied separately to connecting and to reading, not as a limit on the whole request.
     */
    private const val TIMEOUT_MS = 5000
    

    suspend fun tryLoadTransformed(originalUrl: String, teamKey: String): Bitmap? = withContext(Dispatchers.IO) {
        try {
            val transformedUrl = TransformedUrlBuilder.buildTransformed3DUrl(originalUrl, teamKey, UniformSpacesManager.fetchSpacesConfig().cdnBase)
            // An empty built URL returns null without opening any connection.
            if (transformedUrl.isEmpty()) return@withContext null

            val url = URL(transformedUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.requestMethod = "GET"
            
            // Any status other than 200, and any body that BitmapFactory cannot decode, ends in
            // null.
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val inputStream = connection.inputStream
                val bitmap = BitmapFactory.decodeStream(inputStream)
                inputStream.close()
                
                if (bitmap != null) {
                    return@withContext bitmap
                }
            }
        } catch (e: Exception) {
            // Any failure is treated as "no bitmap available"
        }
        
        return@withContext null
    }
    

    /**
     * Only the first URL is tried, and an empty list fails without any request; a success sets
     * shouldStopChecking so callers can stop probing.
     */
    suspend fun smartCheck(urls: List<String>, teamKey: String): LoadResult = withContext(Dispatchers.IO) {
        if (urls.isEmpty()) {
            return@withContext LoadResult(success = false)
        }
        
        val transformedBitmap = tryLoadTransformed(urls[0], teamKey)
        if (transformedBitmap != null) {
            return@withContext LoadResult(success = true, bitmap = transformedBitmap, shouldStopChecking = true)
        }

        return@withContext LoadResult(success = false)
    }
    

    suspend fun loadInBatches(
        urls: List<String>, 
        teamKey: String, 
        batchSize: Int = 5,
        onBatchLoaded: (Map<String, Bitmap?>) -> Unit
    ) = withContext(Dispatchers.IO) {
        // For example, 12 URLs with batchSize 5 form batches of 5, 5 and 2, so the callback runs
        // three times. Duplicate URLs in one batch collapse to a single map key.
        val batches = urls.chunked(batchSize)
        
        for (batch in batches) {
            // URLs of a batch are loaded one after another
            val batchResults = batch.associateWith { url ->
                tryLoadTransformed(url, teamKey)
            }
            

            // The next batch starts only after the callback returns on the main thread.
            withContext(Dispatchers.Main) {
                onBatchLoaded(batchResults)
            }
            
        }
    }
}
