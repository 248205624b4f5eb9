/*
 * Base class for scheduled event tasks: run wraps the subclass's vciRun in a Hibernate
 * transaction, committing when it finishes and rolling back when it or the transaction calls
 * throw.
 */
package com.taltatro.timer.client;

import com.taltatro.base.server.persistence.dao.HibernateSessionFactory;

import java.util.TimerTask;

import org.hibernate.Session;

public abstract class VciTimerTask extends TimerTask{
	/**
	 * 执行参数.
	 */
	protected String param;
	public VciTimerTask(String param){
		this.param=param;
	}
	
	@Override
	public void run() {
		try {
			startTransaction();
			vciRun();
			endTransaction();
		} catch (Throwable ee) {
			ee.printStackTrace();
			rollbackTransaction();
		}
	}
	
	private void startTransaction(){
		Session session=HibernateSessionFactory.getSession();
		session.beginTransaction();
	}

	private void endTransaction(){
		Session session=HibernateSessionFactory.getSession();		
		session.getTransaction().commit();
		HibernateSessionFactory.closeSession();
	}
	
	private void rollbackTransaction(){
		// Failures here are printed and swallowed, so nothing escapes run and the Timer thread
		// keeps going.
		try{
			Session session=HibernateSessionFactory.getSession();	    	
			session.getTransaction().rollback();
			HibernateSessionFactory.closeSession();
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
	
	public abstract void vciRun();
}
