/*
 * Defines a monitor actor that repeats its body forever, handling one message per pass.
 */
package torlavel

import scala.actors.Actor

trait MonitorComponent {
  val monitor: MonitorDevice

  trait MonitorDevice extends Actor {
    def act() = loop { body }
    def body: Unit
  }

  trait SimpleMonitorDevice extends MonitorDevice {
    def pulsed: Unit

    /**
     * Pulse runs pulsed and Die exits the actor, which ends the loop.
     */
    def body: Unit = react {
      case Pulse => pulsed
      case Die => exit()
    }
  }
}
