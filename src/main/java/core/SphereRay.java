package core;

import com.mascotcapsule.micro3d.v3.Vector3D;

public final class SphereRay {
   // Fraction along start->end of the first hit with the sphere; 0 when start lies inside it, 1 when there is no hit.
   public static float sphereHitFraction(Vector3D start, Vector3D end, int centerX, int centerY, int centerZ, int radius) {
      // Products are taken in float, as int squares of coordinates past about 46000 overflow.
      float lengthSq = (float)(end.x - start.x) * (end.x - start.x) + (float)(end.y - start.y) * (end.y - start.y) + (float)(end.z - start.z) * (end.z - start.z);
      float linear = 2.0F * ((float)(end.x - start.x) * (start.x - centerX) + (float)(end.y - start.y) * (start.y - centerY) + (float)(end.z - start.z) * (start.z - centerZ));
      // Constant term is |start − center|² − radius², expanded.
      float discriminant = linear * linear - 4.0F * lengthSq * ((float)centerX * centerX + (float)centerY * centerY + (float)centerZ * centerZ + (float)start.x * start.x + (float)start.y * start.y + (float)start.z * start.z - 2.0F * ((float)centerX * start.x + (float)centerY * start.y + (float)centerZ * start.z) - (float)radius * radius);
      if(discriminant >= 0.0F) {
         float root = (float)Math.sqrt((double)discriminant);
         float farHit = (-linear + root) / (2.0F * lengthSq);
         float nearHit = (-linear - root) / (2.0F * lengthSq);
         // Example: start (0,0,0), end (0,0,100), center (0,0,50), radius 10. The roots are 0.4
         // and 0.6, and 0.4 is returned. Results above 1 can occur when the sphere lies past end.
         return farHit < 0.0F && nearHit < 0.0F?1.0F:(nearHit < 0.0F?0.0F:nearHit);
      } else {
         return 1.0F;
      }
   }
}
