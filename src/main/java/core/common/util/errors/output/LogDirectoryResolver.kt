package core.common.util.errors.output

import java.io.File

/** The folder the debug log files go in: [name] under [parent], made when missing. */
object LogDirectoryResolver {
    fun resolve(parent: File, name: String): File = File(parent, name).apply { mkdirs() }
}
