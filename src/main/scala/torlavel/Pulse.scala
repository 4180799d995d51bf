/*
 * Sent to the monitor on each timer tick, the first one immediately.
 */
package torlavel

case object Pulse
