package a5game.leidian2.data;

/**
 * A stage's enemy script, read by Leidian2Data.createStageData: the actions in the order they fire.
 */
public class StageData {
	public EnemyAction[] enemyActions;
}
