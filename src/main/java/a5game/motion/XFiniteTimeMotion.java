package a5game.motion;

public abstract class XFiniteTimeMotion extends XMotion {

}
