/*
 * Holds a single permission name string constant, grouped under a nested class.
 */
package ru.brivinor.auto;

public final class Manifest {

    public final static class permission {

        public static final String C2D_MESSAGE = "ru.brivinor.words.permission.C2D_MESSAGE";
    }
}
