/*
 * Holds one friend entry filled from the VK app friends list.
 */
package ru.brivinor.auto.server.vk;

public final class Friend {
	public String  first_name;
	public String  last_name;
	public String  status;
	public String  photo_100;
	public int id;
}
