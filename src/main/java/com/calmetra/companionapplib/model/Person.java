/*
 * Serializable pair of a person's id and name, both set by the constructor.
 */
package com.calmetra.companionapplib.model;

import java.io.Serializable;

public final class Person implements Serializable {
    public String id;
    public String name;

    public Person(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
