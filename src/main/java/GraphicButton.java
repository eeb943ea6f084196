/*
 * Draws an image as a clickable button and forwards each mouse press to the owning MainPanel. The
 * owner places it with setPos, which sizes the component to the image once the image is known, and
 * paints it by calling updateG. Hovering shifts the drawn image one pixel down and right, and
 * leaving shifts it back.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class GraphicButton extends Component implements
MouseListener
{

	private Image buttonImage;
	private MainPanel mainPanel;
	private int xPos;
	private int yPos;

	public GraphicButton(MainPanel mainPanel, Image buttonImage)
	{
		this.mainPanel = mainPanel;
		this.buttonImage = buttonImage;
		addMouseListener(this);
	}

	public void setPos(int xPos, int yPos)
	{
		this.xPos = xPos;
		this.yPos = yPos;
		if (buttonImage != null)
		{
			this.setBounds(xPos, yPos, buttonImage.getWidth(this), buttonImage.getHeight(this));
		}
	}

	public void updateG(Graphics g)
	{
		if (buttonImage != null)
			g.drawImage(buttonImage, xPos, yPos, this);
	}

	public void mousePressed(MouseEvent e)
	{
		mainPanel.setButtonEvent(e);
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
		xPos++;
		yPos++;
		repaint();
	}

	public void mouseExited(MouseEvent e)
	{
		xPos--;
		yPos--;
		repaint();
	}
}
