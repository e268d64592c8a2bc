package com.google.zxing.yxcode.core.util;

import com.google.zxing.yxcode.decoder.YXErrorCorrectionLevel;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * 香农盘 RS生成矩阵工具类
 *
 */

public class RSCoder {
    //RS 用于纠错码的参数,二进制
    private final static int MM = 8;
    /**
     * 255 symbols of 8 bits each per full codeword.
     */
    private final static int NN = ((1 << RSCoder.MM) - 1);

    /* Primitive polynomial ( 1 + X**2 + X**3 + X**4 + X**8 ) */
    private int[] pp = { 1, 0, 1, 1, 1, 0, 0, 0, 1};/* 8,4,3,2,0，以数组形式存储 */
    /**
     * alphaTo maps an exponent to its field element, and indexOf maps it back. In indexOf, -1
     * stands for the zero element.
     */
    private int[] alphaTo = new int[RSCoder.NN + 1];
    private int[] indexOf = new int[RSCoder.NN + 1];
    /**
     * Overwritten by every rsDecode call.
     */
    public int[] recd = new int[RSCoder.NN];
    private YXErrorCorrectionLevel level;
    private final int TT;
    final private int load;
    final private int KK;
    public int[] bb;
    private int[] gg;  //生成多项式数组
    public int[] data; //信息数组

    public RSCoder(YXErrorCorrectionLevel level) {
        this.TT = level.getTT();
        this.load = level.getLoad();
        // For example, TT 16 gives KK 223 and 32 parity symbols. Up to TT symbol errors can be
        // corrected.
        this.KK = NN - 2 * TT;
        this.bb = new int[(NN-KK)];
        this.gg = new int[(NN-KK)+1];
        this.data = new int[KK];

        this.level = level;
        // The field tables must exist before the generator polynomial is built from them.
        generateGF(); /* generate the Galois Field GF(2**m) */
        generatePolynomial(); /* Compute the generator polynomial of RS code */
    }

    /*
     * 产生GF（2^m）伽罗华域
     */
    public void generateGF() {
        int i, mask;

        mask = 1;
        // Collects x^8 reduced by pp, used as the feedback term on overflow.
        alphaTo[RSCoder.MM] = 0;
        for (i = 0; i < RSCoder.MM; i++) {
            alphaTo[i] = mask;/* LFSR 的存储--二进制形式 */
            indexOf[alphaTo[i]] = i;
            if (pp[i] != 0)/* pp[i]非0,加此项 */
                alphaTo[RSCoder.MM] ^= mask;
            mask <<= 1; /* 左移一位 */

        }

        indexOf[alphaTo[RSCoder.MM]] = RSCoder.MM;
        mask >>= 1;/* 右移一位 */
        for (i = RSCoder.MM + 1; i < RSCoder.NN; i++) {
            // mask is now 0x80. When the top bit is set, the shift overflows past 8 bits and is
            // reduced by XOR with alphaTo[MM].
            if (alphaTo[i - 1] >= mask)
                alphaTo[i] = alphaTo[RSCoder.MM] ^ ((alphaTo[i - 1] ^ (mask)) << 1);
            else
                alphaTo[i] = alphaTo[i - 1] << 1;
            indexOf[alphaTo[i]] = i;
        }
        // The log of zero is undefined. -1 marks it, and every lookup checks for it.
        indexOf[0] = -1;


    }

    /*
     * 产生g(x)多项式
     */
    public void generatePolynomial() {
        // Starts from g(x) = x + alpha. Each pass multiplies in (x + alpha^i), so the roots are
        // alpha^1 to alpha^(NN-KK).
        gg[0] = 2;
        gg[1] = 1;
        for (int i = 2; i <= NN - KK; i++) {
            /* ++++ 初始化数组g[i] +++++ */
            gg[i] = 1;
            for (int j = i - 1; j > 0; j--)/* g[0]特殊对待 */
            {
                if (gg[j] != 0)
                    gg[j] = gg[j - 1] ^ alphaTo[(indexOf[gg[j]] + i) % NN];
                else
                    gg[j] = gg[j - 1];
            }
            gg[0] = alphaTo[(indexOf[gg[0]] + i) % NN];


        }

        /* convert gg[] to index form for quicker encoding */
        for (int i = 0; i <= NN - KK; i++) {
            // Zero coefficients become -1, which rsEncode checks before using them.
            gg[i] = indexOf[gg[i]];
        }
    }

    public YXErrorCorrectionLevel getLevel() {return this.level;}

    /**
     * RS 解码
     * @param codeList
     * @return
     */
    public List<Integer> rsDecode(List<Integer> codeList) {
        // Parity comes first and data after, as rsEncode lays it out. Missing symbols are
        // zero-filled and entries past NN are ignored. Values must be 0 to 255 or -1.
        List<Integer> decodeList = new ArrayList<Integer>();
        /*编码后的符号*/
        //不足长度的部分补零
        for (int i = 0; i < recd.length; i++)
            if (i < codeList.size())
                recd[i] = codeList.get(i);
            else
                recd[i] = 0;

        int[][] elp = new int[NN-KK+2][NN-KK ];
        int[] d = new int[NN-KK+2]; int[] l = new int[NN-KK+2];
        int[] u_lu = new int[NN-KK+2];
        int[] s = new int[NN-KK+1];
        int[] lambda= new int[TT];
        int[] root=new int[TT];
        int[] reg=new int[TT+1];
        int[] err=new int[NN];

        int i,j,k, r,count=0;

        int q;
        int syn_error=0;

        /* first form the syndromes */
        //-1则补零，其余转换为指数形式
        for (i = 0; i < NN; i++)
            if (recd[i] == -1)
                recd[i] = -1;
            else
                recd[i] = indexOf[recd[i]];  //recd接收字信号变成α的指数形式

        // s[i] evaluates the received word at alpha^i. Any nonzero syndrome means at least one
        // error.
        for (i = 1; i <= NN - KK; i++) {
            s[i] = 0;
            for (j=0; j < NN; j++)
                if (recd[j] != -1)
                    s[i] ^= alphaTo[(recd[j] + i * j) % NN];/* recd[j] in index form */
            /* convert syndrome from polynomial form to index form  */
            if (s[i] != 0) syn_error = 1; /* 编码--出现错误 */
            s[i] = indexOf[s[i]];
        }
        System.out.println("syn_error=" + syn_error);
        if (syn_error == 1) /* 有错误，计算错误数据位置和错误图样 */
        {
            //****************************** BERLEKAMP-MASSEY ALGORITHM *******************************************
            //Compute the error location polynomial via the Berlekamp-Massey algorithm
            d [0] = 0;  /* d[0] 迭代运算矩阵中的已知项 = 0+0*a */
            d [1] = s[1];  /* d[u+1] 迭代运算矩阵中的已知项 = 0+s[1]*a */
            elp[0][0] = 0;  /* elp出错多项式的系数, elp[u+1][i] 多项式次数 */
            elp[1][0] = 1;  /* elp[u+1][0] 多项式常数项  */
            // Current elp rows stay in polynomial form and are turned into index form once they
            // have been used.
            for (i = 1; i < NN - KK; i++) {
                elp[0][i] = -1; /* elp[0]  */
                elp[1][i] = 0;  /* elp[1]  */
            }
            l[0] = 0;
            l[1] = 0;
            u_lu[0] = -1; u_lu[1] = 0;
            r = 0;
            do {

                r++;
                if (d[r] == -1){  /* d[r] == 0 */
                    l[r+1] = l[r];
                    for (i = 0; i <= l[r]; i++) {       /* elp[r+1] <- elp[r]  */
                        elp[r+1][i] = elp[r][i];        //迭代
                        elp[r][i] = indexOf[elp[r][i]];
                    }
                } else
                {   /* search for words with greatest u_lu(q) for which d(q)!=0 */
                    q = r-1;
                    while ((d[q] == -1) && (q > 0)) q--;
                    /* have found first non-zero d(q)  */
                    if (q > 0) {
                        j = q;
                        do {
                            j--;
                            if ((d[j] != -1) && (u_lu[q] < u_lu[j]))
                                q = j;
                        } // end of while
                        while (j > 0);
                    }

                    //   have now found q such that d[u]!=0 and u_lu[q] is maximum
                    //   store degree of new elp polynomial
                    if (l[r] > (l[q] + r - q))
                        l[r+1] = l[r];
                    else
                        l[r+1] = l[q] + r - q;  //新的因式次数取两者的较大值

                    //   form new elp(x)
                    for (i = 0; i < NN - KK; i++) elp[r+1][i] = 0;
                    for (i = 0; i <= l[q]; i++) /* elp[q] 左乘d[r]/d[q]*x^（r-q)*/
                        if (elp[q][i] != -1)
                            elp[r+1][i + r - q] =
                                    alphaTo[(d[r] + NN -d[q] + elp[q][i]) % NN];
                    for (i = 0; i <= l[r]; i++){    //+elp[r][i]
                        elp[r+1][i] ^= elp[r][i];
                        elp[r][i] = indexOf [elp[r][i]];        //convert elp[r] to index form
                    }
                } // end-if (d[r] == 0)

                // The loop stops after all NN-KK discrepancies or once the degree exceeds TT.
                u_lu[r+1] = r - l[r+1];
                //   form (r+1)th discrepancy
                if (r < NN - KK) {        /* no discrepancy computed on last iteration */
                    if (s[r + 1] != -1)
                        d[r + 1] = alphaTo[s[r + 1]];
                    else
                        d[r + 1] = 0;
                    for (i = 1; i <= l[r + 1]; i++){
                        if ((s[r + 1 - i] != -1) && (elp[r + 1][i] != 0))
                            d[r + 1] ^= alphaTo[(s[r + 1 - i] + indexOf[elp[r + 1][i]]) % NN];/* (s[u+2-i] * elp[u+1-i]) */
                    }
                    d[r + 1] = indexOf[d[r + 1]]; /* change to index form */
                }//end  if (r < NN - KK)
            } // end do

            while (r < NN - KK && l[r+1] <= TT);

            System.out.println("错误数目:"+l[r+1]);
            // With more than TT errors, recd is only converted back and returned uncorrected.
            if (l[r+1] <= TT) {    /* 错误数不超过TT时才可纠正 */
                ////  CHIEN'S SEARCH for roots in the error location polynomial /////
                //Put elp into index form
                for (i = 0; i <= l[r+1]; i++) elp[r+1][i] = indexOf[elp[r+1][i]];

                for (i=1; i <= l[r+1]; i++)    reg[i] = elp[r+1][i];  //elp(x)
                count = 0;


                // A root at alpha^i marks an error at position NN-i.
                for (i = 1; i <= NN; i++) {
                    q= 1;
                    for (j = 1; j <= l[r+1]; j++){
                        if (reg[j] != -1) {      /* *alpha**(j mod n)*/
                            reg[j] = (reg[j] + j) % NN;
                            q ^= alphaTo[reg[j]];
                        } // end if  (reg[j] != -1)
                    } // end for j loop

                    if (q == 0)      /* store root (index-form) and error location number*/
                    {
                        root[count] = i;
                        lambda[count] = NN - i;
                        System.out.println("错误位置:"+lambda[count]);
                        count++;
                    }
                } // end for (i = 1; i <= NN; i++)

                // If the root count differs from the degree, correction is skipped.
                if (count == l[r+1])    /*找到的根数与错误数目相等*/
                {
                    for (i = 1; i <= l[r+1]; i ++) /* compute error values */
                    {   /* num1 = omega(inv(X(l))) */
                        // Builds the error evaluator coefficients used for the error values.
                        if ((s[i] != -1) && (elp[r+1][i] != -1))
                            reg[i] = alphaTo[s[i]] ^ alphaTo[elp[r+1][i]];/* reg[] as temporary array */
                        else if ((s[i] != -1) && (elp[r+1][i] == -1))
                            reg[i] = alphaTo[s[i]];   /*  elp[i]=0, =alpha*0  */
                        else if ((s[i] == -1) && (elp[r+1][i] != -1))
                            reg[i] = alphaTo[elp[r+1][i]];
                        else reg[i] = 0;

                        for (j = 1; j < i; j++)
                            if ((s[j] != -1) && (elp[r+1][i-j] != -1))
                                reg[i] ^= alphaTo[(elp[r+1][i-j] + s[j]) % NN];
                        reg[i] = indexOf[reg[i]];   /* convert to index form */
                    } // for (i = 1; i <= l[r+1]; i ++)

                    //convert recd[] to polynomial form
                    for (i = 0; i < NN; i++)      /*只计错误位的值*/
                    {
                        err[i] = 0;
                        if (recd[i] != -1)
                            recd[i] = alphaTo[recd[i]];
                        else recd[i] = 0;
                    }


                    for (j = 0; j < l[r+1]; j++) {    //逐个错误位置计算错误值
                        // Starts at 1 for the z[0] term.
                        err[lambda[j]] = 1;       /* accounts for z[0] */


                        for (k = 1; k <= l[r+1]; k++) {
                            if (reg[k] != -1){        /* x=2**(k*root) */
                                err[lambda[j]] ^= alphaTo[(reg[k] + root[j] * k) % NN]; //error 计算
                            }
                        }

                        if (err[lambda[j]] != 0){
                            err[lambda[j]] = indexOf[err[lambda[j]]];
                            q = 0;              /* 这里q是错误值公式中分母的指数 */
                            /* compute denominator of error value */
                            for (i = 0; i < l[r+1]; i++)
                                if (i != j)
                                    q += indexOf[1 ^ alphaTo[(lambda[i] + root[j]) % NN]];
                            q = q % NN;
                            // Divides by the denominator in the log domain. Adding NN keeps the
                            // index non-negative.
                            err[lambda[j]] = alphaTo[(err[lambda[j]] - q + NN) % NN];

                            /* 接收码信号 recd[i], 消除错误位.操作 recd[i] = recd[i] ^ err[i] */
                            recd[lambda[j]] ^= err[lambda[j]];
                        } //end if (err[lambda[j]] != 0)
                    }
                } //  Chien搜索计算的错误数目 ==错误多项式阶次
                else {


                    for (i = 0; i < NN; i++)    /* Convert recd[] to polynomial form */
                        if (recd[i] != -1) recd[i] = alphaTo[recd[i]];
                        else recd[i] = 0;
                }
            }
            else {
                for (i = 0; i < NN; i++)    /* Convert recd[] to polynomial form */
                    if (recd[i] != -1) recd[i] = alphaTo[recd[i]];
                    else recd[i] = 0;
            }
        }
        else {  /* 无错误，recd 直接作为接收数据 */
            for (j=0;j<NN;j++)/* 变换为多项式形式 */
                if (recd[j] != -1)
                    recd[j] = alphaTo[recd[j]];
                else recd[j] = 0;
        }

        // Returns only the data part. For example, 40 symbols with 32 parity give 8. Input no
        // longer than the parity gives an empty list.
        for (j = 0; j < Math.min(codeList.size(), NN) - bb.length; j++){
            decodeList.add(recd[NN - KK + j]);
        }

        return decodeList;
    }

    public List<Byte> rsDecodeByByteList(List<Byte> list) {
        List<Integer> temp = new ArrayList<Integer>();
        for (Byte b : list) {
            // Masking maps signed bytes to 0 to 255, so (byte)-1 becomes 255.
            int i = b & 0xFF;
            temp.add(i);
        }
        temp = rsDecode(temp);
        List<Byte> l = new ArrayList<Byte>();
        for (Integer i : temp) {
            l.add((byte)i.intValue());
        }
        return l;
    }

    /*
         * RS encode
         */
    public List<Integer> rsEncode(List<Integer> dataList) {
        // More than load symbols is rejected.
        if (dataList.size() > load)
            throw new RuntimeException("输入的dataList大于实际的load量" + dataList.size() + " | " + load);
        int[] temp = new int[KK];
        for (int i = 0; i < temp.length; i++)
            if (i < dataList.size())
                temp[i] = dataList.get(i);
            else
                temp[i] = 0;

        //RS 实现开始结束编码
        int i, j;

        // bb is an instance field. After the call it holds the last parity.
        for (i = 0; i < NN - KK; i++) bb[i] = 0;

        // Feeds the highest-degree coefficient first. The zero fill above KK stands for unsent
        // symbols, matching rsDecode's zero padding.
        for (i = KK - 1; i >= 0; i--) {   /* feedback 左移X^（NN-KK-1）*/
            int shiftBB = this.indexOf[temp[i] ^ bb[NN - KK - 1]];
            // Zero feedback (-1) only shifts the register.
            if (shiftBB != -1) {
                for (j = NN - KK - 1; j > 0; j--) {
                    if (gg[j] != -1)
                        bb[j] = bb[j - 1] ^ alphaTo[(gg[j] + shiftBB) % NN];
                    else
                        bb[j] = bb[j - 1];
                }
                bb[0] = alphaTo[(gg[0] + shiftBB) % NN];
            } else {
                for (j = NN - KK - 1; j > 0; j--)
                    bb[j] = bb[j - 1];
                bb[0] = 0;
            }
        }

        // Output is the parity followed by the unpadded data, so its length is NN-KK plus
        // dataList.size().
        List<Integer> resultList = new ArrayList<Integer>();
        for (i = 0; i < bb.length; i++)
            resultList.add(bb[i]);
        for (i = 0; i < dataList.size(); i++)
            resultList.add(dataList.get(i));

        return resultList;
    }

    public List<Byte> rsEncodeByByteReturn(List<Integer> list) {
        List<Integer> temp = rsEncode(list);
        List<Byte> l = new ArrayList<Byte>();
        for (Integer i : temp) {
            // Values above 127 become negative bytes.
            l.add((byte)(i & 0xff));
        }
        return l;
    }

    public static void main(String[] args) {
        RSCoder rsCoder = new RSCoder(YXErrorCorrectionLevel.H);

        List<Integer> cl = new ArrayList<Integer>();

        for (int i =0;i<YXErrorCorrectionLevel.H.getLoad();i++)
            cl.add(i);
        System.out.println("原始码字：" + cl);
        cl = rsCoder.rsEncode(cl);
        // Corrupts TT symbols from index 3 on, the most that can still be corrected.
        for(int i =0;i<YXErrorCorrectionLevel.H.getTT();i++) cl.set(i+3, i+4);   //人为制造TT个错误

        System.out.println("encode:" + cl);

        cl = rsCoder.rsDecode(cl);
        System.out.println("decode:" + cl);
    }
}
