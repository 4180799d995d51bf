/*
 * Runs FileTorlavel and the pulsing base end to end against a fresh temporary directory, with each
 * handler pushing its signals into a blocking queue that the tests poll with time limits. Timing
 * drives every case: a change made 250 ms after creation falls between 500 ms pulses, so a scan
 * picks it up. A poll that times out returns null, which the tests use to prove that nothing more
 * arrived.
 */
package torlavel

import java.io.File
import java.nio.file.Files
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.junit.Assert._
import org.junit.Test

// Changes are made well between pulses: 500 ms apart, the first at once, changes 250 ms after it.
class TorlavelTest {
  /**
   * JUnit builds a new instance for each test, so every test gets its own queue and temp
   * directory.
   */
  val signals = new LinkedBlockingQueue[FileSignal]
  val area = Files.createTempDirectory("torlavel").toFile

  def watch(what: File) = FileTorlavel(what.getPath, 500) { signals.put(_) }

  def next(wait: Long) = signals.poll(wait, MILLISECONDS)

  @Test def directoryReportsCreatedModifiedDeletedOfDirectChildren {
    val changed = new File(area, "changed")
    val gone = new File(area, "gone")
    changed.createNewFile(); gone.createNewFile()
    val fresh = new File(area, "fresh")
    val echo = new File(area, "echo") // made by the handler, after that pulse's scan
    val torlavel = FileTorlavel(area.getPath, 500) { s => signals.put(s); if (s == Created(fresh)) echo.createNewFile() }
    Thread.sleep(250)
    val sub = new File(area, "sub")
    fresh.createNewFile(); sub.mkdir()
    new File(sub, "inner").createNewFile(); new File(area, ".hidden").createNewFile()
    changed.setLastModified(1000000000000L)
    gone.delete()
    // A set ignores order, because the test does not fix the order in which one scan reports the
    // children.
    val seen = Seq.fill(5)(next(3000)).toSet
    // A further second of silence shows that sub's inner file and .hidden gave no signal.
    assertNull(next(1000))
    torlavel.kill()
    assertEquals(Set(Created(fresh), Created(sub), Modified(changed), Deleted(gone.getAbsolutePath), Created(echo)), seen)
  }

  @Test def plainFileReportsModifiedDeletedAndCreatedAgain {
    val file = new File(area, "plain")
    file.createNewFile()
    val torlavel = watch(file)
    Thread.sleep(250)
    file.setLastModified(1000000000000L)
    // Each change waits for its signal before the next one is made, so the three signals arrive in
    // order.
    assertEquals(Modified(file), next(3000))
    file.delete()
    assertEquals(Deleted(file.getAbsolutePath), next(3000))
    file.createNewFile()
    assertEquals(Created(file), next(3000))
    torlavel.kill()
  }

  @Test(expected = classOf[IllegalArgumentException]) def missingAreaIsRefused {
    val torlavel = FileTorlavel.create(new File(area, "missing").getPath, 500, _ => ())
    // The cast reaches the monitor's concrete type, and initiate is the call that refuses the
    // missing path.
    torlavel.monitor.asInstanceOf[torlavel.FileMonitor].initiate
  }

  @Test def killStopsSignals {
    val torlavel = watch(area)
    Thread.sleep(250)
    torlavel.kill()
    new File(area, "late").createNewFile()
    assertNull(next(1500))
  }

  @Test def simpleMonitorIsPulsedUntilKill {
    val pulses = new LinkedBlockingQueue[Unit]
    val torlavel = new Torlavel with PulsingComponentImpl {
      val monitor = new SimpleMonitorDevice { def pulsed { pulses.put(()) } }
      val pulsar = new Pulsar(100)
    }
    torlavel.start()
    for (i <- 1 to 3) assertNotNull(pulses.poll(1000, MILLISECONDS))
    torlavel.kill()
    // Pulses queued before kill took effect are dropped, so that 500 ms without a new pulse shows
    // the pulsar has stopped.
    pulses.clear()
    assertNull(pulses.poll(500, MILLISECONDS))
  }
}
