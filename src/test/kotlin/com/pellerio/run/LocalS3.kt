package com.pellerio.run

import org.gaul.s3proxy.AuthenticationType
import org.gaul.s3proxy.S3Proxy
import org.jclouds.ContextBuilder
import org.jclouds.blobstore.BlobStore
import org.jclouds.blobstore.BlobStoreContext
import java.net.URI

/** A local S3-compatible server (s3proxy over an in-memory blob store) on 127.0.0.1, with one bucket. */
class LocalS3(val bucket: String = "kits", val accessKey: String = "local-key", val secretKey: String = "local-secret") {
    val blobStore: BlobStore = ContextBuilder.newBuilder("transient")
        .credentials(accessKey, secretKey)
        .build(BlobStoreContext::class.java).blobStore
    private val proxy: S3Proxy = S3Proxy.builder()
        .blobStore(blobStore)
        .endpoint(URI.create("http://127.0.0.1:0"))
        .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, accessKey, secretKey)
        .build()

    val endpoint: String get() = "http://127.0.0.1:${proxy.port}"

    fun start(): LocalS3 {
        blobStore.createContainerInLocation(null, bucket)
        proxy.start()
        while (!proxy.state.equals("STARTED")) Thread.sleep(10)
        return this
    }

    fun stop() = proxy.stop()

    /** The bytes stored under [key], or null. */
    fun read(key: String): ByteArray? = blobStore.getBlob(bucket, key)?.payload?.openStream()?.use { it.readBytes() }

    /** The spaces_config node that points the app's uploads at this server, with public links under [cdnBase]. */
    fun spacesConfigJson(cdnBase: String) = """{"access_key":"$accessKey","secret_key":"$secretKey","space_name":"$bucket",
        "region":"us-east-1","endpoint":"$endpoint","cdn_base":"$cdnBase"}"""
}
