/*
 * Opens URIs as streams through java.net.URL and remembers the address last opened;
 * StatsDataSource copies that address after each successful open.
 */
package datasource

import android.net.Uri
import java.io.IOException
import java.io.InputStream
import java.net.URL

class DataSpec(val uri: Uri)

// Reads file: and http: URIs with the JDK.
class DataSource {
    // The URI last opened, after any redirect.
    var uri: Uri = Uri.EMPTY

    fun open(dataSpec: DataSpec): InputStream {
        val connection = URL(dataSpec.uri.toString()).openConnection()
        // The stream is fetched before url is read, since only then has the connection followed
        // any redirect; the caller closes the stream.
        val input = connection.getInputStream()
        uri = Uri.parse(connection.url.toString())
        return input
    }
}

class StatsDataSource(private val dataSource: DataSource) {
    var lastOpenedUri: Uri = Uri.EMPTY

    fun open(dataSpec: DataSpec): InputStream = dataSource.open(dataSpec).also { lastOpenedUri = dataSource.uri }
}

class SourceFatalException : IOException()

class DashTimeoutException(val reason: Int) : IOException()
