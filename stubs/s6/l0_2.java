package s6;

/**
 * Stand-in for a coroutines library interface that SupervisedJobBase implements.
 */
public interface l0_2 {
}
