/*
 * Turns URIs into Glide data fetchers. AssetLoader strips the asset prefix and asks an asset
 * factory, and UriLoader passes the URI on unchanged.
 */
package model

import android.content.res.AssetManager
import android.net.Uri
import com.bumptech.glide.load.data.DataFetcher

class LoaderRegistry

interface LoaderFactory {
    fun createLoader(registry: LoaderRegistry): ModelLoader
}

interface AssetFetcherFactory {
    fun createAssetFetcher(manager: AssetManager, path: String): DataFetcher<*>
}

interface UriFetcherFactory {
    fun createUriFetcher(uri: Uri): DataFetcher<*>
}

interface ModelLoader {
    fun buildFetcher(uri: Uri): DataFetcher<*>
}

// Loads file:///android_asset/<path> URIs; the fetcher gets the part after that prefix.
class AssetLoader(private val assets: AssetManager, kind: Int, private val factory: AssetFetcherFactory) : ModelLoader {
    /**
     * The prefix is 22 characters, so that prefix followed by img/x.png gives img/x.png; a URI
     * shorter than 22 characters throws.
     */
    override fun buildFetcher(uri: Uri) = factory.createAssetFetcher(assets, uri.toString().substring(22))
}

class UriLoader(private val factory: UriFetcherFactory) : ModelLoader {
    override fun buildFetcher(uri: Uri) = factory.createUriFetcher(uri)
}
