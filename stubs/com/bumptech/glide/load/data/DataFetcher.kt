// Stands in for Glide's data fetcher and its asset (j_2) and content URI (m) fetchers, which keep what they are given.
package com.bumptech.glide.load.data

import android.content.ContentResolver
import android.content.res.AssetManager
import android.net.Uri

/**
 * Has none of the load, cleanup or cancel methods that Glide's fetcher declares.
 */
interface DataFetcher<T>

class j_2(val manager: AssetManager, val path: String, val kind: Int) : DataFetcher<Any>

class m(val kind: Int, val uri: Uri, val resolver: ContentResolver) : DataFetcher<Any>
