// Stand-in for ManasCore's Changeable: a value passed along an event.
package io.github.manasmods.manascore.network.api.util;

public final class Changeable<T> {
    private final T value;

    public Changeable(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
