/*
 * Keeps the screens on a stack, and only the top one is updated and rendered each frame. pop and
 * set dispose the state they remove, while push keeps the earlier one alive underneath.
 */
package com.selteno.game.states;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Stack;

//this control all of the game state
public class GameStateManager
{
	private Stack<State> stkstates;
	
	public GameStateManager()
	{
		stkstates = new Stack<State>();
	}
	
	public void push(State state)
	{
		stkstates.push(state);
	}
	
	public void pop()
	{
		stkstates.pop().dispose();
	}
	
	public void set(State state)
	{
		// Stack.pop throws EmptyStackException if no state has been pushed yet.
		stkstates.pop().dispose();
		stkstates.push(state);
	}
	
	public void update(float dt)
	{
		stkstates.peek().update(dt);
	}
	
	public void render(SpriteBatch sb)
	{
		stkstates.peek().render(sb);
	}
}
