/*
 * Scene-graph node that poses a figure at the current frame of action 0 in its action table, draws
 * it when its bounding sphere passes the camera's cull test, and then passes render, update and
 * trace on to its parent. update advances the frame only after play(). Once the counter reaches
 * the action's frame count, the node stops advancing and is no longer drawn until rewind() resets
 * it.
 */
package core;

import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Vector3D;

public class AnimatedFigureNode extends SceneNode {
   private Figure figure;
   private ActionTable actions;
   private int frame = 0;
   private boolean playing = false;
   private static AffineTrans tmpTransform;
   private int radius;

   public AnimatedFigureNode(Figure figure, ActionTable actions, int radius) {
      this.figure = figure;
      this.actions = actions;
      this.radius = radius;
      if(tmpTransform == null) {
         tmpTransform = new AffineTrans();
      }

      tmpTransform.setIdentity();
   }

   public SceneNode trace(Vector3D start, Vector3D end, float nearest, SceneNode hitNode) {
      // The hit is a fraction from 0 to 1 along start to end, where 1 means no hit. It replaces
      // nearest only when strictly smaller, so on a tie the earlier node keeps the hit.
      float hit = SphereRay.sphereHitFraction(start, end, this.transform.m03, this.transform.m13, this.transform.m23, this.radius);
      return hit < nearest?this.parent.trace(start, end, hit, this):this.parent.trace(start, end, nearest, hitNode);
   }

   public void render(Camera camera, Graphics3D graphics, Effect3D effect) {
      // Past the last frame nothing is posed or drawn, so a finished animation disappears while
      // the rest of the chain still renders.
      if(this.frame < this.actions.getNumFrames(0)) {
         this.figure.setPosture(this.actions, 0, this.frame);
         tmpTransform.mul(camera.view, this.transform);
         camera.layout.setAffineTrans(tmpTransform);
         if(camera.isVisible(tmpTransform.m03, tmpTransform.m13, tmpTransform.m23, this.radius)) {
            graphics.renderFigure(this.figure, 0, 0, camera.layout, effect);
         }
      }

      this.parent.render(camera, graphics, effect);
   }

   public void moveForward(int distance) {
      // Steps along the node's local Z axis in fixed point where 4096 means 1.0. With m22 = 4096
      // and distance 100, z grows by 100.
      this.translate(this.transform.m02 * distance >> 12, this.transform.m12 * distance >> 12, this.transform.m22 * distance >> 12);
   }

   public void update(long elapsed) {
      if(this.playing && this.frame < this.actions.getNumFrames(0)) {
         // elapsed is added directly as a frame count, so the counter can pass the last frame;
         // isFinished compares with >= so an overshoot still counts as finished.
         this.frame = (int)(this.frame + elapsed);
      }

      this.parent.update(elapsed);
   }

   public void play() {
      this.playing = true;
   }

   public void stop() {
      this.playing = false;
   }

   public void rewind() {
      this.frame = 0;
   }

   public boolean isFinished() {
      return this.frame >= this.actions.getNumFrames(0);
   }

   public void setTexture(Texture texture) {
      this.figure.setTexture(texture);
   }

   public void setTextures(Texture[] textures) {
      this.figure.setTexture(textures);
   }
}
