/*
 * Debugging helpers that render points and bit matrices: one drawPointList plots the points alone,
 * the other draws the matrix black on white and overlays the points in red, and printBitMatrix
 * dumps the matrix as 0/1 text. Both image methods write a JPEG to the same fixed file, replacing
 * any earlier one, and then open it in the desktop's default viewer; exceptions are printed rather
 * than thrown.
 */
package com.google.zxing.yxcode.util;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.yxcode.core.dto.Point;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

public class PicUtil {
    private static final String path = "/Users/someuser/Desktop/tmp.jpg";
    private static final Color backgroundColor = Color.WHITE;
    private static final Color paintColor = Color.BLACK;
    private static final Color specialColor = Color.RED;

    public static void drawPointList(List<Point> pointList) {
        try {
            int width = -1;
            int height = -1;
            // The canvas is sized about 10 pixels past the largest coordinates so every point
            // fits; e.g. points (3,5) then (20,2) give 30 by 15. An empty list leaves both sizes
            // at -1, so the BufferedImage constructor throws and the catch block prints the error.
            for (Point point : pointList) {
                if (point.getX() > width) {
                    width = point.getX() + 10;
                }
                if (point.getY() > height) {
                    height = point.getY() + 10;
                }
            }
            //创建BufferedImage对象
            BufferedImage image = new BufferedImage(width, height,
                    BufferedImage.TYPE_3BYTE_BGR);
            // 获取Graphics2D
            Graphics2D graphics = image.createGraphics();
            // 画图
            graphics.setBackground(backgroundColor);
            // clearRect fills with the background colour, so the image starts all white.
            graphics.clearRect(0, 0, width, height);
            graphics.setColor(paintColor);

            for (Point point : pointList) {
                graphics.fillRect(point.getX(), point.getY(), 1, 1);
            }
            graphics.dispose();
            image.flush();
            // 输出图片
            File file = new File(path);
            // The old file is deleted first, so each call leaves only the latest picture.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            ImageIO.write(image, "JPEG", file);
            Desktop.getDesktop().open(file);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void printBitMatrix(BitMatrix matrix) {
        System.out.println("width : " + matrix.getWidth() + " | height:" + matrix.getHeight());
        for (int h = 0; h < matrix.getHeight(); h++) {
            for (int w = 0; w < matrix.getWidth(); w++) {
                // Rows follow h and columns w, so each printed line is one matrix row, with 1 for
                // a set bit.
                System.out.print((matrix.get(w, h) ? "1" : "0") + " ");
            }
            System.out.println();
        }

    }

    public static void drawPointList(List<Point> pointList, BitMatrix matrix) {
        try {
            // The canvas matches the matrix size, so points outside it are clipped and not drawn.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            System.out.println("width: " + width);
            System.out.println("height: " + height);
            for (Point point : pointList) {
                System.out.println(point.getX() + " | " + point.getY());
            }
            //创建BufferedImage对象
            BufferedImage image = new BufferedImage(width, height,
                    BufferedImage.TYPE_3BYTE_BGR);
            // 获取Graphics2D
            Graphics2D graphics = image.createGraphics();
            // 画图
            graphics.setBackground(backgroundColor);
            graphics.clearRect(0, 0, width, height);
            graphics.setColor(paintColor);
            for (int h = 0; h < matrix.getHeight(); h++) {
                for (int w = 0; w < matrix.getWidth(); w++) {
                    if (matrix.get(w, h)) {
                        graphics.fillRect(w, h, 1, 1);
                    }
                }
            }
            //用特殊颜色画出点列表
            graphics.setColor(specialColor);
            for (Point point : pointList) {
                graphics.fillRect(point.x, point.y, 1, 1);
            }
            graphics.dispose();
            image.flush();
            // 输出图片
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            ImageIO.write(image, "JPEG", file);
            Desktop.getDesktop().open(file);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
