/*
 * Static fixed-point helpers that apply a MascotCapsule AffineTrans to one vector or to packed
 * vertex triples, and write a millisecond count as zero-padded MM:SS:CC characters. Nothing is
 * allocated: results go into the caller's vector or arrays, which are also returned so calls can
 * be chained.
 */
package core;

import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Vector3D;

public final class Utils {
    // Applies the affine transform (fixed point, 4096 = 1.0) to v and stores the result in rv.
    public static Vector3D transformVector(AffineTrans t, Vector3D v, Vector3D rv) {
        // Each rotation/scale product is shifted right by 12 to drop the fixed-point scale, while
        // the translation column is added unscaled; for example, m00 = 2048 and v.x = 100 give
        // 204800 >> 12 = 50.
        long x = (((long) (v.x * t.m00)) >> 12) + (((long) (v.y * t.m01)) >> 12) + (((long) (v.z * t.m02)) >> 12) + t.m03;
        long y = (((long) (v.x * t.m10)) >> 12) + (((long) (v.y * t.m11)) >> 12) + (((long) (v.z * t.m12)) >> 12) + t.m13;
        long z = (((long) (v.x * t.m20)) >> 12) + (((long) (v.y * t.m21)) >> 12) + (((long) (v.z * t.m22)) >> 12) + t.m23;
        rv.x = (int) x;
        rv.y = (int) y;
        rv.z = (int) z;
        return rv;
    }

    // Transforms packed x,y,z triples from vs into rvs.
    public static int[] transformVertices(AffineTrans t, int[] vs, int[] rvs) {
        // vs.length must be a multiple of 3 and rvs at least as long. All three outputs of a
        // triple are computed before any is written, so rvs may be the same array as vs.
        for (int i = 0; i < vs.length; i = i + 3) {
            long x = (((long) (vs[i] * t.m00)) >> 12) + (((long) (vs[i + 1] * t.m01)) >> 12) + (((long) (vs[i + 2] * t.m02)) >> 12) + t.m03;
            long y = (((long) (vs[i] * t.m10)) >> 12) + (((long) (vs[i + 1] * t.m11)) >> 12) + (((long) (vs[i + 2] * t.m12)) >> 12) + t.m13;
            long z = (((long) (vs[i] * t.m20)) >> 12) + (((long) (vs[i + 1] * t.m21)) >> 12) + (((long) (vs[i + 2] * t.m22)) >> 12) + t.m23;
            rvs[i] = (int) x;
            rvs[i + 1] = (int) y;
            rvs[i + 2] = (int) z;
        }
        return rvs;
    }

    // Writes a millisecond time as "MM:SS:CC" (minutes, seconds, hundredths) into str.
    public static char[] formatTime(long time, char[] str) {
        // For example, 125430 ms gives m = 2, s = 125 - 120 = 5 and ms = 12543 - 12000 - 500 = 43,
        // which becomes "02:05:43". str needs at least 8 chars.
        int m = ((int) time/(60*1000));
        int s = ((int) time/1000) - (m * 60);
        int ms = ((int) time/10) - (m * 6000) - (s * 100);
        if (m < 10) {
            str[0] = '0';
            str[1] = (char) (m + '0');
        } else {
            str[0] = (char) ((m/10) + '0');
            // The expression m - (m/10)*10 is the ones digit, m mod 10.
            str[1] = (char) ((m-(m/10)*10) + '0');
        }
        if (s < 10) {
            str[2] = ':';
            str[3] = '0';
            str[4] = (char) (s + '0');
        } else {
            str[2] = ':';
            str[3] = (char) ((s/10) + '0');
            str[4] = (char) ((s-(s/10)*10) + '0');
        }
        if (ms < 10) {
            str[5] = ':';
            str[6] = '0';
            str[7] = (char) (ms + '0');
        } else {
            str[5] = ':';
            str[6] = (char) ((ms/10) + '0');
            str[7] = (char) ((ms-(ms/10)*10) + '0');
        }
        return str;
    }

}
