/*
 * A class with no members, so it carries no behavior of its own.
 */
package com.example.bioalarm_new.Views;

public final class BaseApp_ComponentTreeDeps {
}
