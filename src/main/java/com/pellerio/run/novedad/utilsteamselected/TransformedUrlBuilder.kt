package com.pellerio.run.novedad.utilsteamselected

import java.net.URLEncoder

object TransformedUrlBuilder {

    private const val BASE_CDN = "https://media.cdn.example/imagenesgeneradas3d"

    /**
     * Builds transformed URL for processed images using SAME folder structure as UniformSpacesManager
     */
    fun buildTransformed3DUrl(originalUrl: String, teamKey: String): String {
        return try {
            // Extract filename from original URL
            val lastSlashIndex = originalUrl.lastIndexOf("/")
            if (lastSlashIndex == -1 || lastSlashIndex == originalUrl.length - 1) {
                return ""
            }

            val filename = originalUrl.substring(lastSlashIndex + 1)
            val encodedFilename = URLEncoder.encode(filename, "UTF-8").replace("+", "%20")

            // Same structure as UniformSpacesManager
            "$BASE_CDN/$teamKey/$encodedFilename"
        } catch (e: Exception) {
            ""
        }
    }
}
