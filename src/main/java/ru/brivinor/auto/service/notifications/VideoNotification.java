/*
 * Subclass with no extra state, giving the video reminder its own stored type.
 */
package ru.brivinor.auto.service.notifications;

public class VideoNotification extends BaseNotification {
}
