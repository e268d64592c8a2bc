/*
 * Holds a located pattern centre and its estimated module size, used to judge whether a new
 * sighting repeats an earlier one and to merge the two. The methods take a vertical i and a
 * horizontal j, which are compared against getY and getX. combineEstimate averages position and
 * size into a new instance, leaving both inputs unchanged.
 */
package com.google.zxing.yxcode.detector;

import com.google.zxing.ResultPoint;

/*
 * 单简的描述特征特色点。
 */
public final class AlignmentPattern extends ResultPoint {

    private final float estimatedModuleSize;

    AlignmentPattern(float posX, float posY, float estimatedModuleSize) {
        super(posX, posY);
        this.estimatedModuleSize = estimatedModuleSize;
    }

    /**
     * 确定该中心是否似乎是同一个中心。特征不需要完全相同的中心位置
     * 是同样的。完全相同的大小也不需要，但是大小需要接近
     * 便以获取合理的半径。
     *
     * @param i          矩阵占格子时纵向位置
     * @param j          矩阵占格子时横向位置
     * @param moduleSize 该点特征的阔度
     * @return 两个特征模块相似返回true
     */
    boolean aboutEquals(float moduleSize, float i, float j) {
        // The position must lie within one module size on each axis. For the sizes, an estimate of
        // 3 and a new size of 5 give a diff of 2, which exceeds 1 but not 3, so they match.
        if (Math.abs(i - getY()) <= moduleSize && Math.abs(j - getX()) <= moduleSize) {
            float moduleSizeDiff = Math.abs(moduleSize - estimatedModuleSize);
            return moduleSizeDiff <= 1.0f || moduleSizeDiff <= estimatedModuleSize;
        }
        return false;
    }

    boolean aboutEquals(AlignmentPattern other) {
        // Passes Y as i and X as j, following the parameter order.
        return aboutEquals(other.getEstimatedModuleSize(), other.getY(), other.getX());
    }

    /**
     * 合并两个特征而成,两个特征均是矩阵各点的特征
     */
    AlignmentPattern combineEstimate(AlignmentPattern other) {
        return combineEstimate(other.getY(), other.getX(), other.getEstimatedModuleSize());
    }

    /**
     * 合并两个特征而成,
     *
     * @param i              矩阵占格子时纵向位置
     * @param j              矩阵占格子时横向位置
     * @param newModuleSize  该点特征的阔度
     * @return  一个估计特征点的特征新点
     */
    AlignmentPattern combineEstimate(float i, float j, float newModuleSize) {
        // Takes a plain midpoint, so repeated merging gives the newest sighting as much weight as
        // all the earlier ones together.
        float combinedX = (getX() + j) / 2.0f;
        float combinedY = (getY() + i) / 2.0f;
        float combinedModuleSize = (estimatedModuleSize + newModuleSize) / 2.0f;
        return new AlignmentPattern(combinedX, combinedY, combinedModuleSize);
    }

    public float getEstimatedModuleSize() {
        return estimatedModuleSize;
    }

}
