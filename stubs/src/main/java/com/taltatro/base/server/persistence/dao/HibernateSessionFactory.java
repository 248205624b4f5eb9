package com.taltatro.base.server.persistence.dao;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Stand-in for the platform's session factory: one Hibernate session a thread, over the database that
 * hibernate.properties beside it names (H2).
 */
public class HibernateSessionFactory {
	private static SessionFactory sessionFactory;
	private static final ThreadLocal<Session> threadSession = new ThreadLocal<Session>();

	private static synchronized SessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			sessionFactory = new Configuration().buildSessionFactory();
		}
		return sessionFactory;
	}

	/**
	 * This thread's open session, opened on first use.
	 */
	public static Session getSession() {
		Session session = threadSession.get();
		if (session == null || !session.isOpen()) {
			session = getSessionFactory().openSession();
			threadSession.set(session);
		}
		return session;
	}

	public static void closeSession() {
		Session session = threadSession.get();
		threadSession.remove();
		if (session != null && session.isOpen()) {
			session.close();
		}
	}
}
