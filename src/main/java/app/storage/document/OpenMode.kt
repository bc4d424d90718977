package app.storage.document

/**
 * Each value is the mode string passed to openFileDescriptor; ReadWrite is "rw".
 */
enum class OpenMode
constructor(
  /* Value to signal open mode for [ContentResolver.openFileDescriptor] */
  val value: String
) {
  Read("r"),
  Write("w"),
  ReadWrite("rw");
}
