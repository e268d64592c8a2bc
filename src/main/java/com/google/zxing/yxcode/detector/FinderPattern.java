/*
 * Holds a candidate pattern centre together with its module size, the number of hits merged into
 * it, and the directional counters from the scans that confirmed it. Detector tests each new hit
 * against stored ones with aboutEquals and folds matches in with combineEstimate, which returns a
 * new instance weighted by count. The with* setters change this instance and return it, so they
 * can be chained.
 */
package com.google.zxing.yxcode.detector;

import com.google.zxing.ResultPoint;
import com.google.zxing.yxcode.detector.StateCounter.DirectionStateCounter;

public final class FinderPattern extends ResultPoint {

	private final float estimatedModuleSize;
	/**
	 * Starts at 1 and grows by one with each merge; Detector ranks candidates by it.
	 */
	private final int count;
	private DirectionStateCounter horizontalCounter;
	private DirectionStateCounter verticalCounter;
	private DirectionStateCounter crossCounter;

	FinderPattern(float posX, float posY, float estimatedModuleSize) {
		this(posX, posY, estimatedModuleSize, 1);
	}

	private FinderPattern(float posX, float posY, float estimatedModuleSize, int count) {
		super(posX, posY);
		this.estimatedModuleSize = estimatedModuleSize;
		this.count = count;
	}

	boolean aboutEquals(FinderPattern other) {
		return aboutEquals(other.getEstimatedModuleSize(), other.getX(), other.getY());
	}

	boolean aboutEquals(float moduleSize, float i, float j) {
		// Both axes must lie within the other's module size, and the sizes must differ by at most
		// 1 or by at most this size; with size 4, a hit 3 px away in each direction matches.
		if (Math.abs(i - getX()) <= moduleSize && Math.abs(j - getY()) <= moduleSize) {
			float moduleSizeDiff = Math.abs(moduleSize - estimatedModuleSize);
			return moduleSizeDiff <= 1.0F || moduleSizeDiff <= estimatedModuleSize;
		}
		return false;
	}

	/**
	 * Combines this object's current estimate of a finder pattern position and module size with a new estimate. It
	 * returns a new {@code FinderPattern} containing a weighted average based on count.
	 */
	FinderPattern combineEstimate(FinderPattern pattern) {
		return combineEstimate(pattern.getX(), pattern.getY(), pattern.getEstimatedModuleSize());
	}

	FinderPattern combineEstimate(float i, float j, float newModuleSize) {
		int combinedCount = count + 1;
		// Weighted by count; for example, count 3 at x=10 merged with x=14 gives (30+14)/4 = 11.
		float combinedX = (count * getX() + i) / combinedCount;
		float combinedY = (count * getY() + j) / combinedCount;
		float combinedModuleSize = (count * estimatedModuleSize + newModuleSize) / combinedCount;
		// The new instance keeps this pattern's counters, and the argument's counters are dropped.
		return new FinderPattern(combinedX, combinedY, combinedModuleSize, combinedCount).withCrossCounter(crossCounter)
				.withHorizontalCounter(horizontalCounter).withVerticalCounter(verticalCounter);
	}

	public float getEstimatedModuleSize() {
		return estimatedModuleSize;
	}

	int getCount() {
		return count;
	}

	public DirectionStateCounter getHorizontalCounter() {
		return horizontalCounter;
	}

	public DirectionStateCounter getVerticalCounter() {
		return verticalCounter;
	}

	public DirectionStateCounter getCrossCounter() {
		return crossCounter;
	}

	public FinderPattern withHorizontalCounter(DirectionStateCounter horizontalCounter) {
		this.horizontalCounter = horizontalCounter;
		return this;
	}

	public FinderPattern withVerticalCounter(DirectionStateCounter verticalCounter) {
		this.verticalCounter = verticalCounter;
		return this;
	}

	public FinderPattern withCrossCounter(DirectionStateCounter crossCounter) {
		this.crossCounter = crossCounter;
		return this;
	}
}
