/*
 * An empty abstract base class that gives its subclasses no fields or methods.
 */
package jp.co.renmeto.quiz_kit.view.common.activity;

public abstract class CommonActivityBase {
}
