package torlavel

import java.util.TimerTask

/**
 *  Component providing entry point for instigating job that should be
 *  executed at configured interval
 */
trait PulsingComponent {
  val pulsar:PulsarDevice

  trait PulsarDevice {
    def start()
    def kill()
  }  
}

trait PulsingComponentImpl extends PulsingComponent {
  this:MonitorComponent =>
 
  class Pulsar(interval: Long) extends PulsarDevice {

    /**
     * Non-daemon timer thread keeps the JVM alive until kill.
     */
    val timer = new java.util.Timer()

    /**
     * Interval must be positive; after kill, restarting throws IllegalStateException.
     */
    def start = {
      timer.schedule(new TimerTask {
        def run() = {
          monitor ! Pulse
        }
      },
      0l, // no delay for initial execution
      interval) // regular interval thereafter. (Second param is "initial delay")
    }

    def kill = {
      monitor ! Die
      timer.cancel()
    }
  }
}
