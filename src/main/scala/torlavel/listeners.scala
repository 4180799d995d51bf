package torlavel

// Mechanism for alerting listeners when something of interest happens
// Really just an observer pattern

trait ListeningComponent[A] {
  val listener: TorlavelListener[A]
}

trait TorlavelListener[A] {
  /**
   * Procedure syntax: returns Unit, so listeners report nothing back.
   */
  def changed(item: A)
}
