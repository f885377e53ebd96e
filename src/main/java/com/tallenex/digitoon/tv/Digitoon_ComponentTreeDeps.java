/*
 * Empty class with no fields or methods, so it adds no bindings or behavior.
 */
package com.tallenex.digitoon.tv;

public final class Digitoon_ComponentTreeDeps {
}
