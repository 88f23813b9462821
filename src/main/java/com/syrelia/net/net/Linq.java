/*
 * Small list wrapper. of() turns null into an empty list and otherwise holds the given list
 * itself, without copying it. map applies fn to each item in order and wraps a new list at once.
 * join writes each item's string form with the separator only between items, so [1, 2, 3] with ",
 * " gives "1, 2, 3" and an empty list gives "".
 */
package com.syrelia.net.net;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Linq<T> {
    private final List<T> items;

    private Linq(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public static <T> Linq<T> of(List<T> items) {
        return new Linq<>(items);
    }

    public <R> Linq<R> map(Function<T, R> fn) {
        List<R> result = new ArrayList<>();
        for (T item : items) {
            result.add(fn.apply(item));
        }
        return new Linq<>(result);
    }

    public String join(String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(items.get(i));
        }
        return sb.toString();
    }
}
