/*
 * Subclass with no extra state, giving the VK reminder its own stored type.
 */
package ru.brivinor.auto.service.notifications;

public class VKNotification extends BaseNotification {
}
