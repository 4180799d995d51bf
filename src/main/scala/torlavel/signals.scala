package torlavel

import java.io.File

// What a FileMonitor reports to its listener

sealed trait FileSignal

case class Created(file: File) extends FileSignal

case class Modified(file: File) extends FileSignal

case class Deleted(path: String) extends FileSignal
