/*
 * Supplies int operators that add a fixed amount, with shared singleton instances for +1 and -1.
 */
package app.torronia;

import intfunc.IntOperator;

public final class IntOperators {
	/**
	 * Shared instances hold no state, so every call to incrementer() or decrementer() returns the
	 * same object.
	 */
	public static final IntOperator incrementOp = new Incrementer();
	public static final IntOperator decrementOp = new Decrementer();

	/**
	 * Builds a new Adder on each call, even for delta 0, 1 or -1.
	 */
	public static IntOperator  adder(int delta) {
		return new Adder(delta);
	}

	public static IntOperator  decrementer() {
		return decrementOp;
	}
	public static IntOperator  incrementer() {
		return incrementOp;
	}

	public static class Incrementer implements IntOperator {
		@Override
		public int apply(int prev) {
			// Uses plain int arithmetic, so Integer.MAX_VALUE + 1 wraps to Integer.MIN_VALUE; the
			// same applies in Decrementer and Adder.
			return prev+1;
		}
	}
	public static class Decrementer implements IntOperator {
		@Override
		public int apply(int prev) {
			return prev-1;
		}
	}
	public final static class Adder implements IntOperator {
		public final int amount;

		public Adder(int amount) {
			this.amount = amount;
		}

		@Override
		public int apply(int prev) {
			return prev+amount;
		}
	}
}
