/*
 * Walks the integer points of a straight segment with Bresenham stepping, handing each point to a
 * callback that can stop the walk early. loopByBresenhamMethod applies this to a BitMatrix,
 * feeding each in-bounds pixel to a state counter. The walk stops at the image edge or when the
 * counter returns true.
 */
package com.google.zxing.yxcode.detector;

import com.google.zxing.common.BitMatrix;

/**
 * Bresenham直线绘制算法
 */
public class BresenhamDraw {
    /**
     * 绘制线
     */
    public static void drawLine(int x0, int y0, int x1, int y1, HandleBresenhamPoint handler) {
        int dx = x1 - x0;
        int dy = y1 - y0;
        /*
         *x方向上的刻度
         */
        int sx = 0;
        /*
         *y方向上的刻度
         */
        int sy = 0;

        int ux = 0;
        int uy = 0;
        int dy2 = 0;

        /*
         *两点之差的符号，判断是递加还是递减
         */
        sx = dx < 0 ? -1 : ((dx > 0) ? 1 : 0);
        sy = dy < 0 ? -1 : ((dy > 0) ? 1 : 0);

        ux = dx < 0 ? -1 : ((dx > 0) ? 1 : 0);
        uy = 0;

        int absDx = Math.abs(dx);
        int absDy = Math.abs(dy);
        // For a line at least as steep as it is wide, the axes swap so the loop runs over the
        // longer span and the single-axis step moves along y; for example, dx 2 and dy 5 visit 6
        // points.
        if (absDx <= absDy) {
            int dtmp;
            dtmp = absDx;
            absDx = absDy;
            absDy = dtmp;

            uy = dy < 0 ? -1 : ((dy > 0) ? 1 : 0);
            ux = 0;
        }

        // Starting the error at half the major span rounds each minor step to the nearest pixel.
        dy2 = absDx >> 1;
        // Visits absDx+1 points, both ends included; identical endpoints give one point.
        for (int i = 0; i <= absDx; i++) {
            if (!handler.handlePoint(x0, y0)) {
                return;
            }
            dy2 += absDy;
            // Once the accumulated minor distance reaches the major span, both axes step;
            // otherwise only the major axis does.
            if (dy2 >= absDx) {
                dy2 -= absDx;
                x0 += sx;
                y0 += sy;
            } else {
                x0 += ux;
                y0 += uy;
            }
        }
    }

    public interface HandleBresenhamPoint {
        public boolean handlePoint(int x, int y);
    }

    public static void loopByBresenhamMethod(int x0, int y0, int x1, int y1, final StateCounter.BaseStateCounter counter, final BitMatrix image) {
        drawLine(x0, y0, x1, y1, new HandleBresenhamPoint() {
            @Override
            public boolean handlePoint(int x, int y) {
                // Returns false to stop the walk on leaving the image or when handlePix reports
                // true.
                return !((x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight())
                        || counter.handlePix(x, y, image.get(x, y)));
            }
        });
    }
}
