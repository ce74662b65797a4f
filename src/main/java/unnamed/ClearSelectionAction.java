/*
 * Leaves the editor with only the menu button on the left soft key, sets the cursor item to -1 and
 * returns to spawn.
 */
package unnamed;

public final class ClearSelectionAction implements Action
{

	private HouseEditor editor;

	ClearSelectionAction(HouseEditor editor)
	{
		this.editor = editor;
	}

	public final void run()
	{
		this.editor.centerButton = null;
		this.editor.leftButton = this.editor.menuButton;
		this.editor.rightButton = null;
		HouseEditor.setCursorItem(editor, -1);
		HouseEditor.returnToSpawn(editor);
	}
}
