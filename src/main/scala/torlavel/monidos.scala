package torlavel

// Aggregation of lower-level components that together produce
// a stream-like flow

trait Torlavel extends MonitorComponent
  with PulsingComponent {
  /**
   * Monitor starts first; the pulsar's first Pulse fires without delay.
   */
  def start() {
    monitor.start()
    pulsar.start()
  }

  def kill() {
    pulsar.kill()
  }
}

trait TorlavelFactory[A,B] {
  def create(what:A, interval:Long, handler:B=>Unit):Torlavel

  /**
   * Returned already running.
   */
  def apply(what:A, interval:Long)(handler:B=>Unit):Torlavel = {
    val torlavel = create(what, interval, handler)
    torlavel.start()
    torlavel
  }
}
