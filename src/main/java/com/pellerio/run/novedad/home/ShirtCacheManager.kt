package com.pellerio.run.novedad.home

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LifecycleCoroutineScope
import com.bumptech.glide.Glide
import com.pellerio.run.novedad.modelo.ShirtRenderer
import io.github.sceneview.SceneView
import java.io.File
import java.io.FileOutputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Gestor de cache de camisetas renderizadas.
 * 1️⃣ Descarga la camiseta plana
 * 2️⃣ La renderiza con ShirtRenderer (que maneja el modelo 3D y la inclinación)
 * 3️⃣ Guarda el resultado como PNG en /cache/shirts
 * 4️⃣ Reutiliza la imagen en futuras ejecuciones sin repetir el render
 *
 * Las peticiones se encolan en un Channel y se procesan de forma secuencial
 * por un único worker.
 */
class ShirtCacheManager(
    private val context: Context,
    private val sceneView: SceneView,
    private val scope: LifecycleCoroutineScope,
    private val rotationY: Float = 15f,
    private val onQueueStateChanged: ((QueueState) -> Unit)? = null
) {
    private val renderer = ShirtRenderer(context)
    private val cacheDir = File(context.cacheDir, "shirts").apply { if (!exists()) mkdirs() }

    private data class Request(val url: String, val onReady: (File) -> Unit)

    private val channel = Channel<Request>(Channel.UNLIMITED)
    private val pendingCount = AtomicInteger(0)
    private val processedCount = AtomicInteger(0)
    private val totalCount = AtomicInteger(0)
    private var workerJob: Job? = null

    @Volatile
    private var initialized = false
    @Volatile
    private var released = false

    /**
     * Inicializa el renderer y lanza el worker que procesa la cola
     * de peticiones de forma secuencial.
     */
    fun initialize() {
        if (initialized || released) return
        scope.launch {
            try {
                renderer.initialize(sceneView)

                // Comprobar si se liberó durante la inicialización.
                if (released) return@launch

                withContext(Dispatchers.Main) {
                    if (!released) {
                        renderer.setRotationY(rotationY)
                    }
                }

                // Pequeña espera antes de empezar a procesar la cola.
                kotlinx.coroutines.delay(1500L)

                initialized = true
                startWorker()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Solicita una imagen procesada (camiseta renderizada).
     * Si ya existe en cache, la devuelve inmediatamente.
     * Si no, la encola para ser renderizada y devuelve la versión procesada.
     *
     * No se necesita esperar a initialize(); la petición se encola
     * y el worker la procesa cuando esté listo.
     *
     * @param url URL de la camiseta. Si está vacía, la petición se ignora.
     */
    fun request(url: String, onReady: (File) -> Unit) {
        if (released || url.isEmpty()) return

        val cacheFile = getCacheFile(url)
        // A cache hit calls onReady right away on the caller's thread and leaves the queue
        // counters untouched.
        if (cacheFile.exists()) {
            onReady(cacheFile)
            return
        }

        // Both counters rise before the send, so the worker's decrement can never run ahead of the
        // increment.
        pendingCount.incrementAndGet()
        val newTotal = totalCount.incrementAndGet()

        scope.launch(Dispatchers.Main) {
            if (!released) {
                // Mostrar indicador solo cuando hay al menos una imagen en cola.
                onQueueStateChanged?.invoke(
                    QueueState(busy = true, processed = processedCount.get(), total = newTotal)
                )
            }
        }

        channel.trySend(Request(url, onReady))
    }

    /**
     * Devuelve el archivo renderizado si existe en cache, null en caso contrario.
     */
    fun getCachedFileOrNull(url: String): File? {
        val cacheFile = getCacheFile(url)
        return if (cacheFile.exists()) cacheFile else null
    }

    private fun startWorker() {
        // A worker that is already running is cancelled so only one consumes the channel.
        workerJob?.cancel()
        workerJob = scope.launch {
            for (request in channel) {
                // The loop also ends when release() closes the channel.
                if (released) break
                processRequest(request)

                val remaining = pendingCount.decrementAndGet()
                val processed = processedCount.incrementAndGet()
                val total = totalCount.get()

                withContext(Dispatchers.Main) {
                    if (released) return@withContext
                    if (remaining == 0) {
                        onQueueStateChanged?.invoke(
                            QueueState(busy = false, processed = processed, total = total)
                        )
                        // Counters reset only once the queue drains, so a batch's total covers
                        // every request queued while the worker was busy, and the next batch
                        // counts again from zero.
                        processedCount.set(0)
                        totalCount.set(0)
                    } else {
                        onQueueStateChanged?.invoke(
                            QueueState(busy = true, processed = processed, total = total)
                        )
                    }
                }
            }
        }
    }

    private suspend fun processRequest(request: Request) {
        try {
            val url = request.url
            val onReady = request.onReady
            val cacheFile = getCacheFile(url)

            // Si ya existe, devolver directamente.
            if (cacheFile.exists()) {
                withContext(Dispatchers.Main) {
                    if (!released) onReady(cacheFile)
                }
                return
            }

            // Descargar la imagen original.
            val originalBitmap = downloadBitmap(url) ?: return
            if (released) {
                originalBitmap.recycle()
                return
            }

            // Renderizar la camiseta.
            val rendered = renderer.renderShirt(originalBitmap)
            // The original is recycled whether or not rendering produced a result.
            originalBitmap.recycle()
            if (rendered == null || released) {
                rendered?.recycle()
                return
            }

            // Guardar en cache y devolver.
            withContext(Dispatchers.IO) {
                saveBitmapToCache(rendered, cacheFile)
            }
            rendered.recycle()

            withContext(Dispatchers.Main) {
                // Write errors are swallowed in saveBitmapToCache, so the file's existence is
                // checked before reporting it.
                if (!released && cacheFile.exists()) onReady(cacheFile)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun downloadBitmap(url: String): Bitmap? = withContext(Dispatchers.IO) {
        try {
            Glide.with(context)
                .asBitmap()
                .load(url)
                .submit()
                .get()
                .copy(Bitmap.Config.ARGB_8888, false)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun saveBitmapToCache(bitmap: Bitmap, file: File) {
        try {
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Genera el nombre de archivo de cache a partir de la URL.
     * Usa MD5 como hash.
     */
    private fun getCacheFile(url: String): File {
        val hash = md5(url)
        return File(cacheDir, "$hash.png")
    }

    private fun md5(input: String): String {
        return try {
            val md = MessageDigest.getInstance("MD5")
            val digest = md.digest(input.toByteArray())
            // BigInteger drops leading zero bytes, so the hex is padded back to 32 characters. A
            // digest starting 0x0f gives "f..." with 31 characters, padded to "0f...".
            BigInteger(1, digest).toString(16).padStart(32, '0')
        } catch (_: Exception) {
            // If MD5 is unavailable, the file name falls back to the string hash code.
            input.hashCode().toString()
        }
    }

    fun release() {
        // The flag is set first so in-flight coroutines see it at their next check.
        released = true
        workerJob?.cancel()
        workerJob = null
        channel.close()
        try {
            renderer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
