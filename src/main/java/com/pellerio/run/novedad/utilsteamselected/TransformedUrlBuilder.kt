package com.pellerio.run.novedad.utilsteamselected

import java.net.URLEncoder

object TransformedUrlBuilder {

    private const val BASE_FOLDER = "imagenesgeneradas3d"

    /**
     * Builds transformed URL for processed images using SAME folder structure as UniformSpacesManager
     */
    fun buildTransformed3DUrl(originalUrl: String, teamKey: String, cdnBase: String): String {
        return try {
            // Extract filename from original URL
            val lastSlashIndex = originalUrl.lastIndexOf("/")
            if (lastSlashIndex == -1 || lastSlashIndex == originalUrl.length - 1) {
                return ""
            }

            val filename = originalUrl.substring(lastSlashIndex + 1)
            val encodedFilename = URLEncoder.encode(filename, "UTF-8").replace("+", "%20")

            // Same structure as UniformSpacesManager
            "$cdnBase/$BASE_FOLDER/$teamKey/$encodedFilename"
        } catch (e: Exception) {
            ""
        }
    }
}
