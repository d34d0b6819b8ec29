/*
 * Abstract r1_2 subclass implementing l0_2; the public constructor ignores its marker argument and
 * delegates to the private one.
 */
package app.coroutines;

import kotlin.jvm.internal.DefaultConstructorMarker;

import s6.l0_2;
import s6.r1_2;

public abstract class SupervisedJobBase extends r1_2 implements l0_2 {
    
    public SupervisedJobBase(DefaultConstructorMarker arguments) {
        this();
    }
    
    private SupervisedJobBase() {
        super();}
}
