package torlavel

import java.io._

trait FileMonitorImpl extends MonitorComponent {
  this: ListeningComponent[FileSignal] =>

  class FileMonitor(area: String) extends MonitorDevice {
    def initiate = {
      val current = new File(area)
      if (current.exists) {
        // A directory yields only its direct children, without recursing; a plain file is watched
        // as itself.
        if (current.isDirectory) files(current) else Array(current)
      } else {
        // Only the first snapshot gets here: a pulse finds a vanished area empty, so its entries are
        // reported Deleted.
        throw new IllegalArgumentException("%s doesn exist" format area)
      }
    }
    
    /**
     * Entries whose names start with a dot are skipped.
     */
    def files(file: File) = file.listFiles.filterNot(_.getName.startsWith("."))
    
    def transform = initiate.map(file => (file.getAbsolutePath, file.lastModified))

    // Compares the current snapshot with the previous one on each pulse
    var old: Array[(String, Long)] = null

    def body {
      if (old == null) old = transform
      
      react {
        case Pulse => {
          val current = if (new File(area).exists) initiate else Array[File]()
          val next = current.map(file => (file.getAbsolutePath, file.lastModified))

          // (added files) && (modified files)
          for (file <- current) {
            // Entries are matched by absolute path, and any change in lastModified counts as a
            // modification.
            old.find(_._1 == file.getAbsolutePath) match {
              case Some(t) => // file is found from the previous collection
                if (t._2 != file.lastModified) // file has been modified
                  listener.changed(Modified(file))
              case None => // file cannot be found thus it is created
                listener.changed(Created(file))
            }
          }

          // (deleted files)
          for ((path, _) <- old) {
            if ((current exists (_.getAbsolutePath == path)) == false) {
              listener.changed(Deleted(path))
            }
          }
          old = next
        }
        case Die => exit()
      }
    }
  }

}
