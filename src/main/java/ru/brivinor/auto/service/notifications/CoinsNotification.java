/*
 * Subclass with no extra state, giving the coins reminder its own stored type.
 */
package ru.brivinor.auto.service.notifications;

public class CoinsNotification extends BaseNotification {
}
