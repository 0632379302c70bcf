/*
 * Base for scene objects that have a position, a box radius for hits and a health count. A node
 * owns a list of particle components and a list of linked nodes. Each update steps every component
 * and then tests it against the linked nodes, so the linked nodes are the targets this node's
 * shots can hit. The base render draws the components only. Both lists grow and shrink by copying
 * into a new array, and are null rather than empty when they hold nothing.
 */
package game.effects;

import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import core.Camera;

public abstract class SceneNode {
    protected SceneNode[] children;
    protected int health;
    /**
     * Particle emitters this node owns; this class updates, collides and draws them.
     */
    protected ParticleNode[] components;

    public SceneNode() {
        this.children = null;
        this.components = null;
    }

    public void update(final long t) {
        if (this.components != null) {
            for (int i = 0; i < this.components.length; ++i) {
                // Each component is stepped before its collision test, so hits use the positions
                // after this frame's move.
                this.components[i].update(t);
                if (this.children != null) {
                    this.components[i].collide(this.children);
                }
            }
        }
        // a finished node unregisters itself from every linked node
        if (this.isFinished() && this.children != null) {
            // Removes this node from each linked node's own list but leaves this node's list as it
            // is; it runs on every update for as long as the node stays finished.
            for (int i = 0; i < this.children.length; ++i) {
                this.children[i].removeChild(this);
            }
        }
    }

    public abstract int getRadius();

    public abstract int getX();

    public abstract int getY();

    public abstract int getZ();

    public void takeDamage(final int d) {
        // No clamping: health can fall below zero, and heal can raise it past any starting value.
        this.health -= d;
    }

    public void heal(final int h) {
        this.health += h;
    }

    public void setHealth(final int h) {
        this.health = h;
    }

    public int getHealth() {
        return this.health;
    }

    public void render(final Camera cam, final Graphics3D g, final Effect3D effect) {
        if (this.components != null) {
            for (int i = 0; i < this.components.length; ++i) {
                this.components[i].draw(cam, g, effect);
            }
        }
    }

    public void addChild(final SceneNode child) {
        if (this.children == null) {
            this.children = new SceneNode[1];
        } else {
            final SceneNode[] buf = new SceneNode[this.children.length + 1];
            // The list grows by one slot per add, and duplicates are kept.
            System.arraycopy(this.children, 0, buf, 0, this.children.length);
            this.children = buf;
        }
        this.children[this.children.length - 1] = child;
    }

    public void removeChild(final SceneNode child) {
        if (this.children == null || child == null) {
            return;
        }
        for (int i = 0; i < this.children.length; ++i) {
            // Matches by identity and removes only the first occurrence; a node that is not in the
            // list leaves it unchanged.
            if (this.children[i] == child) {
                if (this.children.length == 1) {
                    // Removing the last entry returns the list to null, the same state as a new
                    // node.
                    this.children = null;
                    break;
                }
                final SceneNode[] tmp = new SceneNode[this.children.length - 1];
                System.arraycopy(this.children, 0, tmp, 0, i);
                System.arraycopy(this.children, i + 1, tmp, i, this.children.length - i - 1);
                this.children = tmp;
                break;
            }
        }
    }

    public SceneNode[] getChildren() {
        // Returns the array itself, which may be null.
        return this.children;
    }

    public void setChildren(final SceneNode[] children) {
        this.children = children;
    }

    public void addComponent(final ParticleNode component) {
        if (this.components == null) {
            this.components = new ParticleNode[1];
        } else {
            final ParticleNode[] buf = new ParticleNode[this.components.length + 1];
            System.arraycopy(this.components, 0, buf, 0, this.components.length);
            this.components = buf;
        }
        this.components[this.components.length - 1] = component;
    }

    public void removeComponent(final ParticleNode component) {
        if (this.components == null || component == null) {
            return;
        }
        for (int i = 0; i < this.components.length; ++i) {
            if (this.components[i] == component) {
                if (this.components.length == 1) {
                    this.components = null;
                    break;
                }
                final ParticleNode[] tmp = new ParticleNode[this.components.length - 1];
                System.arraycopy(this.components, 0, tmp, 0, i);
                System.arraycopy(this.components, i + 1, tmp, i, this.components.length - i - 1);
                this.components = tmp;
                break;
            }
        }
    }

    public abstract boolean isFinished();
}
