/*
 * Locates a YX Code in a binary image and samples it into a square grid of modules. detect takes
 * an optional point callback from the hints and lets FinderPatternFinder supply three corner
 * patterns. processFinderPatternInfo then estimates the module size from the runs between those
 * patterns, derives the grid dimension, and searches for a fourth pattern near the expected
 * bottom-right corner. From the four points it builds a perspective transform that GridSampler
 * reads the bits through. Line scans go through BresenhamDraw with state counters whose last
 * positions, change points and run lengths are read back afterwards; the callback field is only
 * set once detect runs.
 */
package com.google.zxing.yxcode.detector;

import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.PerspectiveTransform;
import com.google.zxing.common.detector.MathUtils;
import com.google.zxing.yxcode.detector.BresenhamDraw.HandleBresenhamPoint;
import com.google.zxing.yxcode.detector.StateCounter.BaseStateCounter;
import com.google.zxing.yxcode.detector.StateCounter.DirectionStateCounter;
import com.google.zxing.yxcode.detector.StateCounter.FindDirection;
import com.google.zxing.yxcode.exception.YXReadException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Detector {

	private final BitMatrix image;
	/**
	 * Set by each detect call from the hints and handed to the pattern finders; it is null when
	 * there are no hints or no callback entry.
	 */
	private ResultPointCallback callback;

	public Detector(BitMatrix image) {
		this.image = image;
	}

	/**
	 * Averages the per-pixel module width measured along the top-left to top-right axis and along
	 * the top-left to bottom-left axis.
	 */
	protected final float calculateModuleSize(ResultPoint topLeft, ResultPoint topRight, ResultPoint bottomLeft) {
		return (calculateModuleSizeOneWay(topLeft, topRight) + calculateModuleSizeOneWay(topLeft, bottomLeft)) / 2.0F;
	}

	/**
	 * Estimates module size based on two finder patterns -- it uses sizeOfBlackWhiteBlackRunBothWays(int, int, int,
	 * int) to figure the width of each, measuring along the axis between their centers.
	 */
	private float calculateModuleSizeOneWay(ResultPoint pattern, ResultPoint otherPattern) {
		float moduleSizeEst1 = sizeOfBlackWhiteBlackRunBothWays((int) pattern.getX(), (int) pattern.getY(), (int) otherPattern.getX(),
				(int) otherPattern.getY());
		float moduleSizeEst2 = sizeOfBlackWhiteBlackRunBothWays((int) otherPattern.getX(), (int) otherPattern.getY(), (int) pattern.getX(),
				(int) pattern.getY());
		// If one direction produced no estimate, the other is used alone; one run spans seven
		// modules, so it is divided by 7 rather than 14.
		if (Float.isNaN(moduleSizeEst1)) {
			return moduleSizeEst2 / 7.0F;
		}
		if (Float.isNaN(moduleSizeEst2)) {
			return moduleSizeEst1 / 7.0F;
		}
		// Average them, and divide by 7 since we've counted the width of 3 black
		// modules, and 1 white and 1 black module on either side. Ergo, divide
		// sum by 14.
		return (moduleSizeEst1 + moduleSizeEst2) / 14.0F;
	}

	/**
	 * -----------------------------------专为Fore Pattern定制--------------------------------------------------------------
	 */
	private float sizeOfBlackWhiteBlackRunBothWays(int fromX, int fromY, int toX, int toY) {

		// Mild variant of Bresenham's algorithm
		BaseStateCounter toStateCounter = BaseStateCounter.newInstance(2, false);
		// The first walk goes from this pattern toward the other one with a two-state counter; the
		// pixel where that counter stopped becomes one end of the measured span.
		BresenhamDraw.loopByBresenhamMethod(fromX, fromY, toX, toY, toStateCounter, image);

		int toX0 = toStateCounter.getLastX();
		int toY0 = toStateCounter.getLastY();

		BaseStateCounter fromStateCounter = BaseStateCounter.newInstance(4, false);
		// The second walk heads the opposite way, toward the mirror point 2*from - to; for
		// example, from (50,50) toward (150,60) it aims at (-50,40). The handler returns false at
		// the image edge or once the four-state counter reports it is done, so the target may lie
		// outside the image.
		BresenhamDraw.drawLine(fromX, fromY, 2 * fromX - toX, 2 * fromY - toY, new HandleBresenhamPoint() {
			@Override
			public boolean handlePoint(int x, int y) {
				if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) {
					return false;
				} else if (fromStateCounter.handlePix(x, y, image.get(x, y))) {
					return false;
				}

				return true;
			}
		});

		int fromX0 = fromStateCounter.getLastX();
		int fromY0 = fromStateCounter.getLastY();
		// The distance between the two stop pixels, plus one so that both end pixels are counted.
		return MathUtils.distance(toX0, toY0, fromX0, fromY0) + 1.0F;
	}

	protected final BitMatrix getImage() {
		return this.image;
	}

	protected final ResultPointCallback getResultPointCallback() {
		return this.callback;
	}

	public DetectorResult detect() throws NotFoundException, FormatException, YXReadException {
		return detect(null);
	}

	/**
	 * <p>
	 * Detects a YX Code in an image.
	 * </p>
	 *
	 * @param hints
	 *          optional hints to detector
	 * @return {@link DetectorResult} encapsulating results of detecting a YX Code
	 * @throws NotFoundException
	 *           if no YX Code can be found
	 */
	public final DetectorResult detect(Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException, YXReadException {

		callback = hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);

		FinderPatternFinder finder = new FinderPatternFinder(image, callback);
		FinderPatternInfo info = finder.find(hints);

		// The finder found no usable set of three patterns.
		if (info == null) {
			throw NotFoundException.getNotFoundInstance();
		}

		return processFinderPatternInfo(info);
	}

	/**
	 * 处理寻找到的信息
	 */
	protected final DetectorResult processFinderPatternInfo(FinderPatternInfo info) throws NotFoundException, FormatException {

		FinderPattern topLeft = info.getTopLeft();
		FinderPattern topRight = info.getTopRight();
		FinderPattern bottomLeft = info.getBottomLeft();

		float moduleSize = calculateModuleSize(topLeft, topRight, bottomLeft);
		// A module narrower than one pixel cannot be sampled, so the candidate is rejected.
		if (moduleSize < 1.0F) {
			throw NotFoundException.getNotFoundInstance();
		}
		int dimension = computeDimension(topLeft, topRight, bottomLeft, moduleSize);

		// The search window depends on the dimension and module size, so those must be computed
		// first.
		FinderPattern bottomRight = findFourthPattern(info, dimension, moduleSize);

		System.out.println("topLeft:" + topLeft + "topRight:" + topRight + "bottomLeft:" + bottomLeft + "bottomRight : " + bottomRight);

		PerspectiveTransform transform = createTransform(topLeft, topRight, bottomLeft, bottomRight, dimension);
		BitMatrix bits = sampleGrid(this.image, transform, dimension);
		// The points are listed as bottom-left, top-left, top-right, bottom-right.
		ResultPoint[] renctPoints = { bottomLeft, topLeft, topRight, bottomRight };

		return new DetectorResult(bits, renctPoints);
	}

	/**
	 * Searches around the estimated position of the bottom-right corner for the fourth pattern; falls back to the
	 * estimated position when none is found.
	 */
	private FinderPattern findFourthPattern(FinderPatternInfo info, int dimension, float moduleSize) {
		FinderPattern forePattern = info.getTopLeft();
		ResultPoint topRightPoint = info.getTopRight();
		ResultPoint bottomLeftPoint = info.getBottomLeft();

		// The midpoint of top-right and bottom-left, which is the grid centre in module terms.
		float centerX = (topRightPoint.getX() + bottomLeftPoint.getX()) / 2;
		float centerY = (topRightPoint.getY() + bottomLeftPoint.getY()) / 2;
		// The pattern centres sit at 4.5 modules and the fourth at dimension - 3.5 (see
		// createTransform), so the top-left to fourth distance is 2(d-8)/(d-9) times the top-left
		// to centre vector. For d = 29 the factor is 42/20 = 2.1, so with top-left at (0,0) and
		// the centre at (100,100) the estimate is (210,210).
		float kAtX = (dimension * 2 - 16) * (centerX - forePattern.getX()) / (dimension - 9) + forePattern.getX();
		float kAtY = (dimension * 2 - 16) * (centerY - forePattern.getY()) / (dimension - 9) + forePattern.getY();

		int width = image.getWidth();
		int height = image.getHeight();
		// The window reaches 2.5 modules either way; with a module of 4 it spans about ±10 px,
		// clipped to the image.
		double distance = moduleSize * 2.5;
		int startX = makePointInImage((int) (kAtX - distance), width);
		int endX = makePointInImage((int) (kAtX + distance), width);
		int startY = makePointInImage((int) (kAtY - distance), height);
		int endY = makePointInImage((int) (kAtY + distance), height);

		List<FinderPattern> fourthPatternList = new ArrayList<FinderPattern>();
		// Only the first black pixel of each run in a row starts a check, so each horizontal
		// black run is probed once.
		boolean lastIsWhite = false;
		for (int y = startY; y <= endY; y++) {
			// The flag is reset on each row, so a black run that begins at startX is still probed.
			lastIsWhite = false;
			for (int x = startX; x <= endX; x++) {
				boolean pixBlack = image.get(x, y);
				if (!pixBlack) {
					lastIsWhite = false;
					continue;
				}
				if (lastIsWhite) {
					continue;
				}
				lastIsWhite = true;
				FinderPattern fourthPattern = checkFourthPattern(x, y);
				if (fourthPattern == null) {
					continue;
				}

				boolean foundPoint = false;
				// Every stored candidate close to the new hit is merged with it, and only
				// unmatched hits are appended.
				for (int i = 0; i < fourthPatternList.size(); i++) {
					FinderPattern oldPoint = fourthPatternList.get(i);
					if (oldPoint.aboutEquals(fourthPattern)) {
						fourthPatternList.set(i, oldPoint.combineEstimate(fourthPattern));
						foundPoint = true;
					}
				}
				if (!foundPoint) {
					fourthPatternList.add(fourthPattern);
				}
			}
		}

		// With nothing found, the geometric estimate is used, carrying the top-left pattern's
		// module size.
		if (fourthPatternList.isEmpty()) {
			System.out.println("没有找到第四个点");
			return new FinderPattern(kAtX, kAtY, forePattern.getEstimatedModuleSize());
		}

		// Puts the candidate confirmed by the most scan hits first; Collections.sort is stable, so
		// ties keep their discovery order.
		Collections.sort(fourthPatternList, new Comparator<FinderPattern>() {
			@Override
			public int compare(FinderPattern o1, FinderPattern o2) {
				return o2.getCount() - o1.getCount();
			}
		});

		return fourthPatternList.get(0);
	}

	/**
	 * Walks a Bresenham line and returns the distance from the start to the end of a
	 * black-white-black sequence, or NaN when the walk ends before the second black run.
	 */
	private float sizeOfBlackWhiteBlackRun(int fromX, int fromY, int toX, int toY) {
		// Mild variant of Bresenham's algorithm
		boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
		// Swapping the axes makes x the major axis, so each loop step advances x by exactly one.
		if (steep) {
			int temp = fromX;
			fromX = fromY;
			fromY = temp;
			temp = toX;
			toX = toY;
			toY = temp;
		}

		int dx = Math.abs(toX - fromX);
		int dy = Math.abs(toY - fromY);
		// Starting the error at -dx/2 rounds y to the nearest pixel instead of truncating it.
		int error = -dx / 2;
		int xstep = fromX < toX ? 1 : -1;
		int ystep = fromY < toY ? 1 : -1;

		// In black pixels, looking for white, first or second time.
		int state = 0;
		// Loop up until x == toX, but not beyond
		int xLimit = toX + xstep;
		for (int x = fromX, y = fromY; x != xLimit; x += xstep) {
			// Undo the swap before reading the image.
			int realX = steep ? y : x;
			int realY = steep ? x : y;

			// Does current pixel mean we have moved white to black or vice versa?
			// Scanning black in state 0,2 and white in state 1, so if we find the wrong
			// color, advance to next state or end if we are in state 2 already
			if ((state == 1) == image.get(realX, realY)) {
				if (state == 2) {
					return MathUtils.distance(x, y, fromX, fromY);
				}
				state++;
			}

			error += dy;
			if (error > 0) {
				// Stops once y has reached its target, even if x has not.
				if (y == toY) {
					break;
				}
				y += ystep;
				error -= dx;
			}
		}
		// Found black-white-black; give the benefit of the doubt that the next pixel outside the image
		// is "white" so this last point at (toX+xStep,toY) is the right ending. This is really a
		// small approximation; (toX+xStep,toY+yStep) might be really correct. Ignore this.
		if (state == 2) {
			return MathUtils.distance(toX + xstep, toY, fromX, fromY);
		}
		// else we didn't find even black-white-black; no estimate is really possible
		return Float.NaN;
	}

	/**
	 * <p>
	 * Attempts to locate an alignment pattern in a limited region of the image, which is guessed to contain it.
	 * This method uses
	 * {@link AlignmentPattern}.
	 * </p>
	 *
	 * @param overallEstModuleSize
	 *          estimated module size so far
	 * @param estAlignmentX
	 *          x coordinate of center of area probably containing alignment pattern
	 * @param estAlignmentY
	 *          y coordinate of above
	 * @param allowanceFactor
	 *          number of pixels in all directions to search from the center
	 * @return {@link AlignmentPattern} if found, or null otherwise
	 * @throws NotFoundException
	 *           if an unexpected error occurs during detection
	 */
	protected final AlignmentPattern findAlignmentInRegion(float overallEstModuleSize, int estAlignmentX, int estAlignmentY, float allowanceFactor)
			throws NotFoundException {

		// For example, a module of 4 and a factor of 4 give an allowance of 16, so the region is
		// up to 33 pixels square before clipping to the image.
		int allowance = (int) (allowanceFactor * overallEstModuleSize);
		int alignmentAreaLeftX = Math.max(0, estAlignmentX - allowance);
		int alignmentAreaRightX = Math.min(image.getWidth() - 1, estAlignmentX + allowance);
		// A region narrower than three modules cannot hold a pattern, so the search is abandoned.
		if (alignmentAreaRightX - alignmentAreaLeftX < overallEstModuleSize * 3) {
			throw NotFoundException.getNotFoundInstance();
		}

		int alignmentAreaTopY = Math.max(0, estAlignmentY - allowance);
		int alignmentAreaBottomY = Math.min(image.getHeight() - 1, estAlignmentY + allowance);
		if (alignmentAreaBottomY - alignmentAreaTopY < overallEstModuleSize * 3) {
			throw NotFoundException.getNotFoundInstance();
		}

		AlignmentPatternFinder alignmentFinder = new AlignmentPatternFinder(image, alignmentAreaLeftX, alignmentAreaTopY,
				alignmentAreaRightX - alignmentAreaLeftX, alignmentAreaBottomY - alignmentAreaTopY, overallEstModuleSize, callback);
		return alignmentFinder.find();
	}

	private int computeDimension(FinderPattern topLeft, FinderPattern topRight, FinderPattern bottomLeft, float moduleSize) throws NotFoundException {

		int tltrCentersDimension = MathUtils.round(ResultPoint.distance(topLeft, topRight) / moduleSize);
		int tlblCentersDimension = MathUtils.round(ResultPoint.distance(topLeft, bottomLeft) / moduleSize);
		// The centres sit 4.5 modules in from each grid edge, so the centre distance equals
		// dimension - 9. For example, 200 px / 10 = 20 on both axes gives 20 + 9 = 29.
		int dimension = ((tltrCentersDimension + tlblCentersDimension) / 2) + 9;
		System.out.println("预估dimension：" + dimension);

		// If the careful count throws any exception, the rough estimate above is kept.
		try {
			dimension = calDimensionCarefully(topLeft, topRight, bottomLeft, dimension);
			System.out.println("实际采用dimension：" + dimension);
		} catch (Exception e) {
			System.out.println("精确查找dimension出现问题！");
			e.printStackTrace();
		}
		return dimension;
	}

	public int calDimensionCarefully(FinderPattern topLeft, FinderPattern topRight, FinderPattern bottomLeft, int evalDimension) {
		// 校准topLeft - bottomLeft
		BaseStateCounter toStateCounter = BaseStateCounter.newInstance(2, false);
		// Walks from top-left toward bottom-left; the point halfway between the counter's first
		// change point and its last point becomes the start of the module-counting line.
		BresenhamDraw.loopByBresenhamMethod((int) topLeft.getX(), (int) topLeft.getY(), (int) bottomLeft.getX(), (int) bottomLeft.getY(), toStateCounter, image);

		int x1 = (toStateCounter.getChangePoint(0).getX() + toStateCounter.getLastX()) / 2;
		int y1 = (toStateCounter.getChangePoint(0).getY() + toStateCounter.getLastY()) / 2;

		// That midpoint has to fall on black, otherwise the reading is rejected.
		if (!image.get(x1, y1)) {
			throw new YXReadException(x1 + " | " + y1 + " : 为白色不符合要求！");
		}

		// 校准topRight - B(右下角)
		int cornerX = (int) (topRight.getX() - topLeft.getX() + bottomLeft.getX());
		int cornerY = (int) (bottomLeft.getY() - topLeft.getY() + topRight.getY());

		toStateCounter = BaseStateCounter.newInstance(2, false);
		// The same step from top-right toward the parallelogram corner TR + BL - TL; for example,
		// TL (10,10), TR (110,12) and BL (12,108) give a corner of (112,110).
		BresenhamDraw.loopByBresenhamMethod((int) topRight.getX(), (int) topRight.getY(), cornerX, cornerY, toStateCounter, image);

		int x2 = (toStateCounter.getChangePoint(0).getX() + toStateCounter.getLastX()) / 2;
		int y2 = (toStateCounter.getChangePoint(0).getY() + toStateCounter.getLastY()) / 2;

		if (!image.get(x2, y2)) {
			throw new YXReadException(x2 + " | " + y2 + " : 为白色不符合要求！");
		}

		// 计算黑色单元格的数量
		int evalElement = evalDimension << 1;
		// Leaves room for twice the estimated number of runs; counting stops at the first empty
		// slot.
		BaseStateCounter toBlackCounter = BaseStateCounter.newInstance(evalElement, true);
		BresenhamDraw.loopByBresenhamMethod(x1, y1, x2, y2, toBlackCounter, image);
		int countSize = 0;
		for (int i = 0; i < toBlackCounter.getCountSize(); i++) {
			if (toBlackCounter.getStateCountItem(i) != 0) {
				countSize++;
			} else {
				break;
			}
		}
		// When the second-to-last run is more than 5/3 of the one before it, one extra is counted;
		// for example, 9 against 5 passes, since 5*5/3 = 8. At least three runs are needed for
		// these indexes.
		if (toBlackCounter.getStateCountItem(countSize - 2) > (toBlackCounter.getStateCountItem(countSize - 3) * 5 / 3)) {
			countSize++;
		}
		// Equal to countSize + 12; for example, 17 runs give 29.
		int rst1 = (countSize - 4) + 16;

		// 校准topLeft,topRight - bottomLeft,B(bottomLeft - topRight)
		toStateCounter = BaseStateCounter.newInstance(2, false);
		// The same count, repeated across the other axis: from the top-left/top-right midpoint to
		// the bottom-left/corner midpoint.
		BresenhamDraw.loopByBresenhamMethod((int) topLeft.getX(), (int) topLeft.getY(), (int) topRight.getX(), (int) topRight.getY(), toStateCounter, image);
		int x3 = (toStateCounter.getChangePoint(0).getX() + toStateCounter.getLastX()) / 2;
		int y3 = (toStateCounter.getChangePoint(0).getY() + toStateCounter.getLastY()) / 2;

		toStateCounter = BaseStateCounter.newInstance(2, false);
		BresenhamDraw.loopByBresenhamMethod((int) bottomLeft.getX(), (int) bottomLeft.getY(), cornerX, cornerY, toStateCounter, image);
		int x4 = (toStateCounter.getChangePoint(0).getX() + toStateCounter.getLastX()) / 2;
		int y4 = (toStateCounter.getChangePoint(0).getY() + toStateCounter.getLastY()) / 2;

		toBlackCounter = BaseStateCounter.newInstance(evalElement, true);
		BresenhamDraw.loopByBresenhamMethod(x3, y3, x4, y4, toBlackCounter, image);
		countSize = 0;
		for (int i = 0; i < toBlackCounter.getCountSize(); i++) {
			if (toBlackCounter.getStateCountItem(i) != 0) {
				countSize++;
			} else {
				break;
			}
		}
		if (toBlackCounter.getStateCountItem(countSize - 2) > (toBlackCounter.getStateCountItem(countSize - 3) * 5 / 3)) {
			countSize++;
		}
		int rst2 = (countSize - 4) + 16;

		System.out.println(rst2 + " | " + rst1 + " | " + evalDimension);
		// Two agreeing counts win; otherwise a count that matches the estimate wins; otherwise the
		// integer mean is used, so 29, 31 and 27 give 87/3 = 29.
		if (rst1 == rst2) {
			return rst1;
		} else if (rst2 == evalDimension) {
			return rst2;
		} else if (rst1 == evalDimension) {
			return rst1;
		} else {
			System.out.println("两次拟合的dimension不同！分别为：" + rst2 + " | " + rst1 + " | " + evalDimension);
			return (rst2 + rst1 + evalDimension) / 3;
		}
	}

	/**
	 * Confirms a pattern through (x,y) by checking 1:2:1:2:1 runs horizontally, vertically and
	 * diagonally, and returns its centre or null.
	 */
	private FinderPattern checkFourthPattern(int x, int y) {
		if (!image.get(x, y)) {
			return null;
		}

		// The three-state counter walks left to find where the pattern starts, then the five-state
		// counter scans right from there across the whole pattern.
		BaseStateCounter leftStateCounter = DirectionStateCounter.newInstance(3, true, FindDirection.toLeft);
		DirectionStateCounter rightStateCounter = DirectionStateCounter.newInstance(5, true, FindDirection.toRight);

		int lastCheckX = x;
		int lastCheckY = y;
		while (lastCheckX >= 0 && lastCheckX < image.getWidth()) {// 水平左 and
			boolean pixBlack = image.get(lastCheckX, lastCheckY);
			if (leftStateCounter.handlePix(lastCheckX, lastCheckY, pixBlack)) {
				break;
			}
			lastCheckX--;
		}

		lastCheckX = leftStateCounter.getLastX();
		while (lastCheckX >= 0 && lastCheckX < image.getWidth()) {// 水平右 and
			boolean pixBlack = image.get(lastCheckX, lastCheckY);
			if (rightStateCounter.handlePix(lastCheckX, lastCheckY, pixBlack)) {
				break;
			}
			lastCheckX++;
		}

		// The runs must follow 1:2:1:2:1, seven modules in all; the 2 is passed through as the
		// counter's tolerance argument.
		if (!rightStateCounter.checkRatioAndCalCenterPoint(new int[] { 1, 2, 1, 2, 1 }, 2)) {
			return null;
		}

		float centerX = rightStateCounter.getRoundCenterX();

		// The vertical scan runs through the horizontal centre rather than through the original
		// pixel.
		lastCheckX = (int) centerX;
		lastCheckY = y;
		BaseStateCounter topStateCounter = DirectionStateCounter.newInstance(3, true, FindDirection.toUp);
		DirectionStateCounter bottomStateCounter = DirectionStateCounter.newInstance(5, true, FindDirection.toBottom);
		while (lastCheckY >= 0 && lastCheckY < image.getHeight()) {// 垂直上 and
			boolean pixBlack = image.get(lastCheckX, lastCheckY);
			if (topStateCounter.handlePix(lastCheckX, lastCheckY, pixBlack)) {
				break;
			}
			lastCheckY--;
		}

		lastCheckY = topStateCounter.getLastY();
		while (lastCheckY >= 0 && lastCheckY < image.getHeight()) {// 垂直下 and
			boolean pixBlack = image.get(lastCheckX, lastCheckY);
			if (bottomStateCounter.handlePix(lastCheckX, lastCheckY, pixBlack)) {
				break;
			}
			lastCheckY++;
		}
		if (!bottomStateCounter.checkRatioAndCalCenterPoint(new int[] { 1, 2, 1, 2, 1 }, 2)) {
			return null;
		}
		float centerY = bottomStateCounter.getRoundCenterY();

		// The diagonal check starts from the centre found by the two straight scans.
		lastCheckX = (int) centerX;
		lastCheckY = (int) centerY;
		BaseStateCounter leftTopStateCounter = DirectionStateCounter.newInstance(3, true, FindDirection.toLeftUp);
		DirectionStateCounter rightBottomStateCounter = DirectionStateCounter.newInstance(5, true, FindDirection.toRightBottom);
		while (lastCheckX >= 0 && lastCheckY >= 0 && lastCheckX < image.getWidth() && lastCheckY < image.getHeight()) {// 左上 and
			boolean pixBlack = image.get(lastCheckX, lastCheckY);
			if (leftTopStateCounter.handlePix(lastCheckX, lastCheckY, pixBlack)) {
				break;
			}
			lastCheckX--;
			lastCheckY--;
		}

		lastCheckX = leftTopStateCounter.getLastX();
		lastCheckY = leftTopStateCounter.getLastY();
		while (lastCheckX >= 0 && lastCheckY >= 0 && lastCheckX < image.getWidth() && lastCheckY < image.getHeight()) {// 右下 and
			boolean pixBlack = image.get(lastCheckX, lastCheckY);
			if (rightBottomStateCounter.handlePix(lastCheckX, lastCheckY, pixBlack)) {
				break;
			}
			lastCheckX++;
			lastCheckY++;
		}
		if (!rightBottomStateCounter.checkRatioAndCalCenterPoint(new int[] { 1, 2, 1, 2, 1 }, 2)) {
			return null;
		}

		// Each direction covers seven modules, so two directions are divided by 14; lengths of 28
		// and 30 give about 4.14.
		float moduleSizeAverage = (rightStateCounter.getLength() + bottomStateCounter.getLength()) / 14.0F;

		return new FinderPattern(centerX, centerY, moduleSizeAverage).withCrossCounter(rightBottomStateCounter)
				.withVerticalCounter(bottomStateCounter).withHorizontalCounter(rightStateCounter);
	}

	/**
	 * Clamps a coordinate into 0..length-1; for example, -3 becomes 0, and 700 becomes 639 for a
	 * width of 640.
	 */
	private int makePointInImage(int point, int length) {
		if (point < 0) {
			point = 0;
		}

		if (point > length - 1) {
			point = length - 1;
		}

		return point;
	}

	private static PerspectiveTransform createTransform(ResultPoint topLeft, ResultPoint topRight, ResultPoint bottomLeft, ResultPoint bottomRight,
			int dimension) {

		float dimdimMinusThreePointFive = dimension - 3.5F;
		float bottomRightX = bottomRight.getX();
		float bottomRightY = bottomRight.getY();

		// Maps module coordinates (4.5,4.5), (d-4.5,4.5), (d-3.5,d-3.5) and (4.5,d-4.5) onto
		// top-left, top-right, bottom-right and bottom-left in the image, so the fourth pattern's
		// centre sits one module further in than the others.
		return PerspectiveTransform.quadrilateralToQuadrilateral(4.5F, 4.5F, dimension - 4.5F, 4.5F, dimdimMinusThreePointFive, dimdimMinusThreePointFive, 4.5F,
				dimension - 4.5F, topLeft.getX(), topLeft.getY(), topRight.getX(), topRight.getY(), bottomRightX, bottomRightY, bottomLeft.getX(),
				bottomLeft.getY());
	}

	private static BitMatrix sampleGrid(BitMatrix image, PerspectiveTransform transform, int dimension) throws NotFoundException {

		GridSampler sampler = GridSampler.getInstance();
		// Reads a dimension × dimension matrix with one bit per module.
		return sampler.sampleGrid(image, dimension, dimension, transform);
	}
}
