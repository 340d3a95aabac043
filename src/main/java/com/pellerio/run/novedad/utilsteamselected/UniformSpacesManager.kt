package com.pellerio.run.novedad.utilsteamselected

import android.content.Context
import android.graphics.Bitmap

import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.CannedAccessControlList
import com.amazonaws.services.s3.model.ObjectMetadata

import com.google.firebase.database.FirebaseDatabase

import java.io.ByteArrayOutputStream
import java.io.File

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

// ============================================================
// LOGICA PRINCIPAL - Subida de Imagenes a Spaces
// Genera la URL publica CDN y mantiene misma estructura de carpetas
// ============================================================
object UniformSpacesManager {

    private const val BASE_FOLDER = "imagenesgeneradas3d"

    /**
     * Convierte una URL original a path en Spaces
     * Ejemplo:
     *   "https://cdn.example/equipos/manchester.png"
     *   -> "imagenesgeneradas3d/MANCHESTER CITY/manchester.png"
     *
     * Usa el nombre del archivo directamente desde la URL
     */
    internal fun urlToSpacesPath(originalUrl: String, teamKey: String): String {
        return try {
            // Extraer nombre del archivo de la URL
            // Ejemplo: "https://cdn.example/ruta/manchester.png" -> "manchester.png"
            val lastSlashIndex = originalUrl.lastIndexOf("/")
            if (lastSlashIndex != -1 && lastSlashIndex < originalUrl.length - 1) {
                val filename = originalUrl.substring(lastSlashIndex + 1)
                "$BASE_FOLDER/$teamKey/$filename"
            } else {
                // Si no se puede extraer, usar método antiguo
                urlToSpacesPathOld(originalUrl, teamKey)
            }
        } catch (e: Exception) {
            // Fallback al método antiguo si hay error
            urlToSpacesPathOld(originalUrl, teamKey)
        }
    }
    
    /**
     * Método antiguo de generación de path (backup)
     */
    private fun urlToSpacesPathOld(originalUrl: String, teamKey: String): String {
        val name = originalUrl
            .substringBefore("?")
            .substringBefore("#")
            .substringAfterLast("/")
            .substringBeforeLast(".")
            .ifBlank { "uniform_${originalUrl.hashCode().toString().replace("-", "n")}" }
            .replace(Regex("[^a-zA-Z0-9._-]"), "_")
            .take(80)

        return "$BASE_FOLDER/$teamKey/${name}_3d.png"
    }

    /**
     * Genera la URL publica CDN de una imagen subida
     */
    internal fun spacesPathToCdnUrl(spacesPath: String, cdnBase: String): String {
        return "$cdnBase/$spacesPath"
    }

    // --------------------------------------------------------
    // 1. Leer configuracion desde Firebase
    // Estructura Firebase: spaces_config/ { access_key, secret_key, ... }
    // --------------------------------------------------------
   internal suspend fun fetchSpacesConfig(): SpacesConfig = withContext(Dispatchers.IO) {
    val snapshot = FirebaseDatabase.getInstance().getReference("spaces_config").get().await()

    SpacesConfig(
        accessKey  = snapshot.child("access_key").getValue(String::class.java)
            ?: throw IllegalStateException("access_key not found in Firebase"),
        secretKey  = snapshot.child("secret_key").getValue(String::class.java)
            ?: throw IllegalStateException("secret_key not found in Firebase"),
        spaceName  = snapshot.child("space_name").getValue(String::class.java)
            ?: throw IllegalStateException("space_name not found in Firebase"),
        region     = snapshot.child("region").getValue(String::class.java)
            ?: throw IllegalStateException("region not found in Firebase"),
        endpoint   = snapshot.child("endpoint").getValue(String::class.java)
            ?: throw IllegalStateException("endpoint not found in Firebase"),
        cdnBase    = snapshot.child("cdn_base").getValue(String::class.java)
            ?: throw IllegalStateException("cdn_base not found in Firebase")
    )
}

    // --------------------------------------------------------
    // 2. Crear cliente S3 apuntando al endpoint de Spaces
    // --------------------------------------------------------
   internal fun createS3Client(config: SpacesConfig): AmazonS3Client {
    val credentials = BasicAWSCredentials(config.accessKey, config.secretKey)
    val client = AmazonS3Client(credentials, Region.getRegion(Regions.US_EAST_1))
    client.setEndpoint(config.endpoint)
    return client
}

    // --------------------------------------------------------
    // 3. Subir el bitmap 3D a Spaces
    // Previsualiza cambio REAL: si ya existe -> sobreescribe
    // Si no existe -> crea uno nuevo
    // Retorna la URL publica CDN o null si falla
    // --------------------------------------------------------
    suspend fun upload3DPreview(
    context: Context,
    bitmap: Bitmap,
    originalUrl: String,
    teamKey: String
): String? = withContext(Dispatchers.IO) {
    try {
        val config = fetchSpacesConfig()
        val s3Client = createS3Client(config)

        // Genera el path del objeto en Spaces
        val key = urlToSpacesPath(originalUrl, teamKey)

        // Convierte el bitmap a bytes PNG
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val bytes = baos.toByteArray()

        // Metadatos del objeto
        val metadata = ObjectMetadata().apply {
            contentLength = bytes.size.toLong()
            contentType = "image/png"
            // Cache CDN por 1 año
            cacheControl = "public, max-age=31536000"
        }

        val transferUtility = TransferUtility.builder()
            .context(context)
            .s3Client(s3Client)
            .build()

        // Espera a que termine la subida
        suspendCancellableCoroutine<String?> { continuation ->
            // Crear archivo temporal
            val tempFile = File.createTempFile("upload_", ".png", context.cacheDir)
            tempFile.writeBytes(bytes)
            
            val uploadObserver = transferUtility.upload(
                config.spaceName,
                key,
                tempFile,  // Usar el archivo temporal
                metadata,
                CannedAccessControlList.PublicRead
            )

            uploadObserver.setTransferListener(object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState) {
                    when (state) {
                        TransferState.COMPLETED -> {
                            // Genera y retorna la URL CDN final
                            val cdnUrl = spacesPathToCdnUrl(key, config.cdnBase)
                            // Limpiar archivo temporal
                            tempFile.delete()
                            continuation.resume(cdnUrl)
                        }
                        TransferState.FAILED -> {
                            // Limpiar archivo temporal en caso de error. onError may have resumed
                            // already.
                            tempFile.delete()
                            if (continuation.isActive) continuation.resume(null)
                        }
                        else -> {} // Esperar a que termine
                    }
                }

                override fun onProgressChanged(id: Int, current: Long, total: Long) {
                }

                override fun onError(id: Int, ex: Exception) {
                    // Limpiar archivo temporal en caso de excepción
                    tempFile.delete()
                    if (continuation.isActive) continuation.resumeWithException(ex)
                }
            })
        }

    } catch (e: Exception) {
        null  // Falla silenciosamente
    }
}

    // --------------------------------------------------------
    // Data classes
    // --------------------------------------------------------
    internal data class SpacesConfig(
        val accessKey: String,
        val secretKey: String,
        val spaceName: String,
        val region: String,
        val endpoint: String,
        val cdnBase: String
    )
}
