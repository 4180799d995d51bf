/*
 * Sent to the monitor by Pulsar.kill, just before its timer is cancelled.
 */
package torlavel

case object Die
