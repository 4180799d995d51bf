package torlavel

/**
 * Watches a file or a directory, handing each FileSignal to the handler.
 */
object FileTorlavel extends TorlavelFactory[String, FileSignal] {
  def create(area: String, interval: Long, handler: FileSignal => Unit):
    Torlavel with FileMonitorImpl with PulsingComponentImpl with ListeningComponent[FileSignal] =
    new Torlavel with FileMonitorImpl with PulsingComponentImpl with ListeningComponent[FileSignal] {
      val monitor = new FileMonitor(area)
      val pulsar = new Pulsar(interval)
      val listener = new TorlavelListener[FileSignal] {
        def changed(item: FileSignal) { handler(item) }
      }
    }
}
